/*
 * Robolectric tests of the welcome screen, built fresh before each test. They cover the five-page
 * tutorial pager, the skip-login dialog's confirm and cancel buttons, the hidden sign-in buttons
 * with their offline toast, and the blocking dialog switched by onPlusClientBlockingUI.
 */
package com.obvavo.app;

import static com.obvavo.app.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obvavo.app.preferences.PrefEntity;
import com.obvavo.app.preferences.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private WelcomeActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void pagerHoldsFivePagesWithTheirTitles() {
        ViewPager pager = activity.findViewById(R.id.pager_tutorial);
        String[] titles = activity.getResources().getStringArray(R.array.tutorial_screen_titles);
        assertEquals(5, pager.getAdapter().getCount());
        // A ViewPager holds only the current page and its neighbours as children. So each page is
        // made current, and its title is looked for among the children present.
        for (int page = 0; page < 5; page++) {
            // false skips the scroll animation, so the page is current at once.
            pager.setCurrentItem(page, false);
            TestSupport.idle();
            boolean shown = false;
            for (int i = 0; i < pager.getChildCount(); i++) {
                TextView title = pager.getChildAt(i).findViewById(R.id.tv_tutorial_screen_title);
                // |= keeps shown true once any child has the title.
                shown |= title.getText().toString().equals(titles[page]);
            }
            // The title is also the failure message, which names the page that was not found.
            assertTrue(titles[page], shown);
        }
    }

    @Test
    public void skipThenLoginStoresThePlaceholderProfileAndOpensMain() {
        activity.findViewById(R.id.btn_skip_login).performClick();
        // Confirming in the dialog logs in as a user who skipped login.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_logout).performClick();

        // The name and id are read straight from Preferences' file, because Preferences offers
        // only a boolean getter; mode 0 is MODE_PRIVATE.
        SharedPreferences stored = app().getSharedPreferences("obvavo_preferences", 0);
        assertEquals("User", stored.getString(PrefEntity.USER_NAME, null));
        assertEquals("12345", stored.getString(PrefEntity.USER_ID, null));
        // Both flags are set, so MainActivity opens its screens from then on.
        assertTrue(Preferences.getPreference_boolean(app(), PrefEntity.IS_LOGIN));
        assertTrue(Preferences.getPreference_boolean(app(), PrefEntity.IS_SKIP_LOGIN));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelClosesTheDialogAndStoresNothing() {
        activity.findViewById(R.id.btn_skip_login).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_cancel).performClick();

        assertFalse(dialog.isShowing());
        // Cancel stores no login and keeps the welcome screen open.
        assertFalse(Preferences.getPreference_boolean(app(), PrefEntity.IS_LOGIN));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signInButtonsAreHiddenAndOfflineClickShowsCheckInternet() {
        // The sign-in buttons are hidden, yet a click on one while offline still shows the
        // check-internet toast.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_loginbuttons).getVisibility());
        TestSupport.goOffline();
        activity.findViewById(R.id.btn_gplus_sign).performClick();
        assertEquals(activity.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blockingDialogShowsOnlyWhenAskedAndHides() {
        // Asking to unblock while nothing is shown creates no dialog.
        activity.onPlusClientBlockingUI(false);
        assertNull(ShadowDialog.getLatestDialog());

        activity.onPlusClientBlockingUI(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Unblocking hides the same dialog that blocking showed.
        activity.onPlusClientBlockingUI(false);
        assertFalse(dialog.isShowing());
    }
}
