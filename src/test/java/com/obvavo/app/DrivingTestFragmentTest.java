/*
 * Robolectric tests of the driving test. Each test logs in, opens the driving test from the menu
 * and starts it. It then answers pages through their check boxes and clicks Next, Previous and
 * End. The tests check which page is shown, the score, the back stack after recreation or leaving,
 * the reload after a process restart, timeouts, and answers changed on return. The right option is
 * read from the shared shuffled question list.
 */
package com.obvavo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonRectangle;
import com.obvavo.app.DrivingTestFragment.ScreenSlidePageFragment;
import com.obvavo.app.model.QuestionEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrivingTestFragmentTest {

    private MainActivity activity;

    @Before
    public void startTheTest() throws Exception {
        // startLoggedIn waits until the traffic signs are listed, so the questions are loaded
        // before the test is opened and started.
        activity = TestSupport.startLoggedIn();
        TestSupport.open(activity, R.id.action_driving_test);
        activity.findViewById(R.id.StartQuizButton).performClick();
        TestSupport.idle();
    }

    /**
     * The current question page, or the end screen, sits in allfragmentView inside the driving
     * test screen.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.allfragmentView);
    }

    /** Checks the right option of the page shown, or a wrong one. */
    private void answer(boolean right) {
        ScreenSlidePageFragment page = (ScreenSlidePageFragment) shown();
        QuestionEntity question = Consts.mAllQuestionDataEntitiesForQueAnswer.get(page.getPageNumber());
        // answerText holds the right option counted from 1, so "2" gives index 1.
        int rightOption = Integer.parseInt(question.answerText) - 1;
        // A wrong answer takes the next option round: a right index of 2 gives (2 + 1) % 3 = 0.
        int option = right ? rightOption : (rightOption + 1) % 3;
        int[] boxes = {R.id.question1CheckBox, R.id.question2CheckBox, R.id.question3CheckBox};
        ((CheckBox) page.getView().findViewById(boxes[option])).setChecked(true);
    }

    private void click(int buttonId) {
        activity.findViewById(buttonId).performClick();
        TestSupport.idle();
    }

    @Test
    public void fifteenAnswersThenFinishShowsTheScoreAndTheEndButtonRestarts() {
        // Page numbers count from 0. Pages 4, 8 and 12 are answered wrong, so 12 of the 15 count.
        for (int page = 1; page <= 15; page++) {
            assertEquals(page - 1, ((ScreenSlidePageFragment) shown()).getPageNumber());
            answer(page % 4 != 0);
            click(R.id.NextButton);
        }
        TextView score = activity.findViewById(R.id.endQuizTextView);
        assertEquals(activity.getString(R.string.End_Game_fragment) + " 12 / 15", score.getText().toString());

        click(R.id.EndQuizButton);
        // The end button goes back to the start screen.
        assertTrue(shown() instanceof StartQuizFragment);
        // Back on the restarted test brings back none of the old pages.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aRecreatedOrLeftTestLeavesNoPagesBehind() {
        click(R.id.NextButton);
        click(R.id.NextButton);
        // recreate rebuilds the activity while the static question lists survive. A test left
        // midway must come back on its start screen with no pages stacked.
        activity = TestSupport.controller.recreate().get();
        TestSupport.idle();
        assertTrue(shown() instanceof StartQuizFragment);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        // Recreated on the start screen, then left midway from the menu.
        activity = TestSupport.controller.recreate().get();
        TestSupport.idle();
        // The test is started again after the second recreation, then left from the menu after one
        // page.
        click(R.id.StartQuizButton);
        click(R.id.NextButton);
        TestSupport.open(activity, R.id.action_traffic_signs);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aProcessRestartedMidTestLoadsTheQuestionsAgain() throws Exception {
        click(R.id.NextButton);
        // A new process holds no questions.
        Consts.mAllQuestionDataEntities = null;
        Consts.mAllQuestionDataEntitiesForQueAnswer = null;
        activity = TestSupport.controller.recreate().get();
        TestSupport.waitForList(activity);
        assertEquals(6, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void aTimeoutRecordsThePageAndMovesOn() {
        answer(true);
        // idleFor runs the main looper's tasks that fall due within 16 seconds, past the page's
        // timeout. The checked right answer is recorded and page 1 is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(1, ((ScreenSlidePageFragment) shown()).getPageNumber());
        assertEquals(1, DrivingTestFragment.rightAnswerArrayList.size());

        // Pages 2 to 14 are passed unanswered, which leaves the last page with a Finish button.
        for (int page = 2; page < 15; page++) {
            click(R.id.NextButton);
        }
        assertEquals(activity.getString(R.string.action_finish),
                ((ButtonRectangle) activity.findViewById(R.id.NextButton)).getText());
        answer(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        TextView score = activity.findViewById(R.id.endQuizTextView);
        // Only the two pages answered right before timing out count, giving 2 / 15.
        assertEquals(activity.getString(R.string.End_Game_fragment) + " 2 / 15", score.getText().toString());
    }

    @Test
    public void previousGoesBackToTheAnsweredPageWhichThenCountsOnce() {
        answer(true);
        click(R.id.NextButton);
        // Going back must restore the answer checked earlier on page 0.
        click(R.id.PreviousButton);

        ScreenSlidePageFragment page = (ScreenSlidePageFragment) shown();
        assertEquals(0, page.getPageNumber());
        CheckBox[] boxes = {page.getView().findViewById(R.id.question1CheckBox),
                page.getView().findViewById(R.id.question2CheckBox), page.getView().findViewById(R.id.question3CheckBox)};
        int rightOption = Integer.parseInt(Consts.mAllQuestionDataEntitiesForQueAnswer.get(0).answerText) - 1;
        assertTrue(boxes[rightOption].isChecked());

        click(R.id.NextButton);
        // Passing the answered page a second time still counts it only once.
        assertEquals(1, DrivingTestFragment.rightAnswerArrayList.size());

        // Changed to a wrong answer, the page no longer counts.
        click(R.id.PreviousButton);
        // Changing to a wrong option on return removes the page from the right answers.
        answer(false);
        click(R.id.NextButton);
        assertEquals(0, DrivingTestFragment.rightAnswerArrayList.size());
    }
}
