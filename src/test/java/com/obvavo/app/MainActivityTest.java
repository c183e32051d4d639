/*
 * Robolectric tests of the launcher. Without a stored login it starts the welcome screen and
 * finishes. With a login it lists the six traffic signs, and each menu item puts the fragment with
 * that item's tag in the container. A last test checks that MyToast shows its text in its own
 * view.
 */
package com.obvavo.app;

import static com.obvavo.app.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obvavo.app.utils.MyToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void withoutLoginOpensWelcome() {
        // No login is stored in this test, so MainActivity hands on to WelcomeActivity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withLoginShowsTrafficSignsAndTheMenuOpensEachScreen() throws Exception {
        MainActivity activity = TestSupport.startLoggedIn();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TrafficSignsFragment);
        assertEquals(6, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());

        // The items and the tags are paired by index, and the traffic signs come last, so that
        // screen is also reopened from the menu.
        int[] items = {R.id.action_driving_test, R.id.action_settings, R.id.action_buy, R.id.action_traffic_signs};
        String[] tags = {DrivingTestFragment.TAG, SettingsFragment.TAG, InAppPurchaseFragment.TAG, TrafficSignsFragment.TAG};
        for (int i = 0; i < items.length; i++) {
            TestSupport.open(activity, items[i]);
            // The tag shows which screen replaced the container's contents.
            assertEquals(tags[i], activity.getSupportFragmentManager().findFragmentById(R.id.container).getTag());
        }
    }

    @Test
    public void myToastShowsTheMessage() {
        MyToast.show(app(), "Saved", true);
        // The message is read from the toast_text view of MyToast's custom view.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("Saved", text.getText().toString());
    }
}
