/*
 * Robolectric tests of the language setting. Each test opens the settings from the menu of a
 * logged-in app and uses the language spinner. Choosing Gujarati after a touch must store "gu",
 * clear the question lists and restart MainActivity, whose title and first sign are then in
 * Gujarati. The selection the spinner makes while it is being set up must change nothing.
 */
package com.obvavo.app;

import static com.obvavo.app.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvavo.app.utils.LocaleHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private MainActivity activity;
    private Spinner spinner;

    @Before
    public void openSettings() throws Exception {
        activity = TestSupport.startLoggedIn();
        TestSupport.open(activity, R.id.action_settings);
        spinner = activity.findViewById(R.id.spinner_settings_select_language);
    }

    @Test
    public void touchThenGujaratiRestartsTheAppInGujarati() throws Exception {
        // A touch comes before the new selection, as it would from a user.
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        spinner.setSelection(1);
        TestSupport.idle();

        assertEquals("gu", LocaleHelper.getLanguage(app()));
        // The lists are cleared so the restarted app loads the question file of the new language.
        assertNull(Consts.mAllQuestionDataEntities);
        assertNull(Consts.mAllQuestionDataEntitiesForQueAnswer);
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // The restart intent is started as a new MainActivity, whose context uses the stored
        // language.
        MainActivity restarted = TestSupport.start(restart);
        assertEquals("ડ્રાઇવિંગ લાઇસન્સ ટેસ્ટ", restarted.getTitle().toString());
        ListView list = restarted.findViewById(R.id.listview);
        TextView firstSign = list.getAdapter().getView(0, null, null).findViewById(R.id.answerTextView);
        assertEquals("થોભો", firstSign.getText().toString());
    }

    @Test
    public void theSelectionMadeWhileSettingUpSwitchesNothing() {
        // Idling delivers the spinner's first selection, position 0. This must leave English
        // stored, start no activity and keep the screen open.
        TestSupport.idle();
        assertEquals(0, spinner.getSelectedItemPosition());
        assertEquals("en", LocaleHelper.getLanguage(app()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
