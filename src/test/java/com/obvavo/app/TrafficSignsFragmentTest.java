/*
 * Robolectric tests of the traffic signs screen. It must list the six English sign questions, each
 * with its answer and picture, and fill the driving test's list. It reloads the question file only
 * while the full list is null. A load cut short by leaving the screen must run again when the user
 * returns.
 */
package com.obvavo.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvavo.app.preferences.PrefEntity;
import com.obvavo.app.preferences.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrafficSignsFragmentTest {

    @Test
    public void listsTheEnglishSignsWithTheRightOptionAndThePicture() throws Exception {
        MainActivity activity = TestSupport.startLoggedIn();
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.listview)).getAdapter();

        // The rows in the file's order; each row's picture is checked by the drawable it was
        // created from.
        String[] answers = {"Stop", "No entry", "School ahead", "No parking", "Hospital", "Give way"};
        int[] pictures = {R.drawable.sign_stop, R.drawable.sign_no_entry, R.drawable.sign_school_ahead,
                R.drawable.sign_no_parking, R.drawable.sign_hospital, R.drawable.sign_give_way};
        // Only the sign questions are listed, 6 of the file's 16.
        assertEquals(answers.length, adapter.getCount());
        for (int i = 0; i < answers.length; i++) {
            View row = adapter.getView(i, null, null);
            assertEquals(answers[i], ((TextView) row.findViewById(R.id.answerTextView)).getText().toString());
            ImageView picture = row.findViewById(R.id.questionImageView);
            assertEquals(pictures[i], shadowOf(picture.getDrawable()).getCreatedFromResId());
        }
        // The driving test gets every question of the file, the signs first.
        assertEquals(16, Consts.mAllQuestionDataEntitiesForQueAnswer.size());
    }

    @Test
    public void questionsAreLoadedOnceWhileTheListsAreFilled() throws Exception {
        MainActivity activity = TestSupport.startLoggedIn();
        // Removing a sign from the shared list shows whether reopening the screen reads the file
        // again.
        Consts.mAllSignsQuestionDataEntities.remove(0);

        TestSupport.open(activity, R.id.action_traffic_signs);
        // Five rows mean the lists were reused while mAllQuestionDataEntities was set.
        assertEquals(5, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void aLoadCutShortByLeavingTheScreenIsDoneAgainOnReturn() throws Exception {
        Preferences.setPreference(TestSupport.app(), PrefEntity.IS_LOGIN, true);
        // Nothing is loaded, so starting the app begins the load.
        Consts.mAllQuestionDataEntities = null;
        List<Runnable> loads = new ArrayList<Runnable>();
        // Background tasks are collected rather than run, which holds the load until the screen is
        // gone.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.open(activity, R.id.action_driving_test);
        // The normal executor is restored, so the load on return runs as usual.
        ShadowPausedAsyncTask.reset();
        // The load runs only once its screen has gone, and fails.
        loads.get(0).run();
        TestSupport.idle();

        // Coming back must start a new load that lists all six signs.
        TestSupport.open(activity, R.id.action_traffic_signs);
        TestSupport.waitForList(activity);
        assertEquals(6, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());
    }
}
