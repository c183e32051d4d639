/*
 * Runs a timed quiz inside the activity's fragment container, moving from a start page through one
 * page per question to a score page. mStackLevel holds the 1-based number of the question on
 * screen. Next, or a sixteen-second CountDownTimer running out, records the shown page's answer
 * through setResult and pushes the following page onto the back stack, while Previous pops back
 * one page. The answers live in two static collections that every ScreenSlidePageFragment writes
 * and EndQuizFragment reads. On page fifteen the Next button turns into Finish, which records the
 * last answer, empties the back stack and shows the score.
 */
package com.obvavo.app;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvavo.app.model.QuestionEntity;
import com.obvavo.app.utils.CommonUtils;
import com.obvavo.app.utils.RingProgressBar;
import com.gc.materialdesign.views.ButtonRectangle;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DrivingTestFragment extends Fragment {
    public static final String TAG = DrivingTestFragment.class.getName();
    /**
     * Pages run from 1 to NUM_PAGES - 1. With 16, the button reads Finish from page 15 on, and a
     * timeout that lifts the level to 16 ends the quiz.
     */
    public static final int NUM_PAGES = 16;
    /**
     * Holds the page fragment most recently created by startExam or addFragmentToStack.
     */
    static ScreenSlidePageFragment mScreenSlidePageFragment;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    View mView;
    /**
     * Holds the question texts of the pages answered right, so its size is the score. It is static
     * so the nested page fragments and EndQuizFragment reach the same list, and every new run
     * replaces it.
     */
    public static ArrayList<String> rightAnswerArrayList = new ArrayList<String>();
    /**
     * Maps each 1-based page number to the chosen option text, or to an empty string for a page
     * left unanswered. Pages read it back to re-tick their box.
     */
    public static LinkedHashMap<Integer, String> chosenAnswerHashMap = new LinkedHashMap<Integer, String>();
    /**
     * Holds the 1-based number of the question on screen. It also names each page's tag and back
     * stack entry.
     */
    int mStackLevel = 1;

    public ButtonRectangle butNext, butPrevious;
    /**
     * Gives sixteen seconds per question, ticking each second. start() always begins again from
     * the full sixteen seconds.
     */
    MyCountDownTimer myCountDownTimer = new MyCountDownTimer(16000, 1000);

    Boolean isNextTimer = false;

    public DrivingTestFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is inflated once and kept across view re-creations. onDestroyView detaches it
        // from its old parent so it can be returned here again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_driving_test, null, false);
        }

        butNext = (ButtonRectangle) mView.findViewById(R.id.NextButton);
        butPrevious = (ButtonRectangle) mView.findViewById(R.id.PreviousButton);

        // The label and the Previous state follow mStackLevel: level 14 gives Next, level 15 gives
        // Finish, and Previous is off on page 1. The same two lines follow every level change
        // below.
        butNext.setText((mStackLevel >= (NUM_PAGES - 1)) ? (getResources().getString(R.string.action_finish)) : (getResources().getString(R.string.action_next)));
        butPrevious.setEnabled(mStackLevel > 1);


        butNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                nextButtonClick(v);
            }
        });
        butPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                previousButtonClick(v);
            }
        });

        // Each fresh view starts a new run with an empty score and no answers.
        rightAnswerArrayList = new ArrayList<String>();
        chosenAnswerHashMap = new LinkedHashMap<Integer, String>();

        //this is for start fragment
        StartQuizFragment mFragment = new StartQuizFragment(DrivingTestFragment.this);
        // Pages are placed into R.id.allfragmentView through the activity's fragment manager, not
        // a child manager.
        mFragmentManager = getActivity().getSupportFragmentManager();
        // Pages restored with a recreated activity leave the back stack.
        mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.allfragmentView, mFragment, StartQuizFragment.TAG).commit();

        // Navigation stays hidden on the start page until startButtonPressed shows it.
        butNext.setVisibility(View.INVISIBLE);
        butPrevious.setVisibility(View.INVISIBLE);

        return mView;
    }

    /**
     * Goes back one page without recording the page being left. popBackStack runs asynchronously,
     * but the label and Previous state come from the already decremented level. The earlier page
     * then gets a fresh full countdown.
     */
    public void previousButtonClick(View v) {
        myCountDownTimer.cancel();
        mStackLevel--;
        mFragmentManager.popBackStack();
        butNext.setText((mStackLevel >= (NUM_PAGES - 1)) ? (getResources().getString(R.string.action_finish)) : (getResources().getString(R.string.action_next)));
        butPrevious.setEnabled(mStackLevel > 1);
        myCountDownTimer.start();
        isNextTimer = false;
    }

    /**
     * Acts on the button's current label, compared with the localized strings, rather than on the
     * level. Next records the page and advances, while Finish records the last page and shows the
     * score. onFinish calls it too once a timeout has pushed the level to NUM_PAGES.
     */
    public void nextButtonClick(View v) {

        if (((ButtonRectangle) v).getText().toString().compareTo(getString(R.string.action_next)) == 0) {
            myCountDownTimer.cancel();

            // The container still holds the page being left, so its answer is recorded before the
            // next page replaces it. Its timer text is zeroed first.
            Fragment fragment = mFragmentManager.findFragmentById(R.id.allfragmentView);
            if (null != fragment && fragment instanceof ScreenSlidePageFragment) {

                NumberFormat f = new DecimalFormat("00");
                ((ScreenSlidePageFragment) fragment).timerTextView.setText("00:" + f.format(0));
                ((ScreenSlidePageFragment) fragment).setResult();
            }
            // The level goes up inside addFragmentToStack, so the label below already reflects the
            // new page: leaving page 14 shows Finish on page 15.
            addFragmentToStack();
            butNext.setText((mStackLevel >= (NUM_PAGES - 1)) ? (getResources().getString(R.string.action_finish)) : (getResources().getString(R.string.action_next)));
            butPrevious.setEnabled(mStackLevel > 1);
            myCountDownTimer.start();
            isNextTimer = true;
        } else if (((ButtonRectangle) v).getText().toString().compareTo(getString(R.string.action_finish)) == 0) {

            // Stops the countdown so it cannot fire onFinish and push another page after the score
            // page is shown.
            myCountDownTimer.cancel();

            // Records the answer on the last page. After a timeout onFinish has recorded it
            // already, and setResult counts a page once.
            Fragment fragment = mFragmentManager.findFragmentById(R.id.allfragmentView);
            if (fragment instanceof ScreenSlidePageFragment) {
                ((ScreenSlidePageFragment) fragment).setResult();
            }

            butNext.setText((mStackLevel >= (NUM_PAGES - 1)) ? (getResources().getString(R.string.action_finish)) : (getResources().getString(R.string.action_next)));
            butPrevious.setEnabled(mStackLevel > 1);


            // The score page gets this fragment so its button can call endQuizButton.
            Fragment mFragment = new EndQuizFragment(DrivingTestFragment.this);
            mFragmentManager = getActivity().getSupportFragmentManager();
            // The question pages leave the back stack, so Back never brings them back.
            mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.allfragmentView, mFragment, EndQuizFragment.TAG).commit();
            // The buttons stay hidden until a new run starts.
            butNext.setVisibility(View.INVISIBLE);
            butPrevious.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts a new run. It clears any earlier answers, shows navigation, then opens page
     * mStackLevel through startExam with the given bundle.
     */
    public void startButtonPressed(Bundle savedInstanceState) {

        rightAnswerArrayList = new ArrayList<String>();
        chosenAnswerHashMap = new LinkedHashMap<Integer, String>();

        butNext.setVisibility(View.VISIBLE);
        butPrevious.setVisibility(View.VISIBLE);
        startExam(savedInstanceState);
    }


    /**
     * Resets to page 1 with empty answers and shows the start page again. The back stack was
     * already emptied when Finish was handled.
     */
    public void endQuizButton() {
        mStackLevel = 1;

        butNext.setText((mStackLevel >= (NUM_PAGES - 1)) ? (getResources().getString(R.string.action_finish)) : (getResources().getString(R.string.action_next)));
        butPrevious.setEnabled(mStackLevel > 1);

        rightAnswerArrayList = new ArrayList<String>();
        chosenAnswerHashMap = new LinkedHashMap<Integer, String>();

        //this is for start fragment
        Fragment mFragment = new StartQuizFragment(DrivingTestFragment.this);
        mFragmentManager = getActivity().getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.allfragmentView, mFragment, StartQuizFragment.TAG).commit();

    }

    /**
     * Represents one question page. Its page number comes from the arguments and its question from
     * Consts at index page - 1. It records its answer into the outer static collections through
     * setResult.
     */
    public static class ScreenSlidePageFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

        QuestionEntity mQuestionEntity;
        private int mPageNumber;
        public static final String ARG_PAGE = "page";
        public TextView question1TextView, question2TextView, question3TextView, timerTextView;
        View rootView;
        public  RingProgressBar progressbar;
        CheckBox question1CheckBox, question2CheckBox, question3CheckBox;
        /**
         * Pages must be built here, because onCreate reads the 1-based page number back from the
         * arguments.
         */
        public static ScreenSlidePageFragment Create(int pageNumber) {
            ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_PAGE, pageNumber);
            fragment.setArguments(args);

            return fragment;
        }

        /**
         * Records the ticked option for this page and always returns true. It works on rootView,
         * so onCreateView must have run first.
         */
        public boolean setResult() {
            question1CheckBox = (CheckBox) rootView.findViewById(R.id.question1CheckBox);
            question1CheckBox.setOnCheckedChangeListener(this);

            question2CheckBox = (CheckBox) rootView.findViewById(R.id.question2CheckBox);
            question2CheckBox.setOnCheckedChangeListener(this);

            question3CheckBox = (CheckBox) rootView.findViewById(R.id.question3CheckBox);
            question3CheckBox.setOnCheckedChangeListener(this);

            progressbar = (RingProgressBar) rootView.findViewById(R.id.progressbar);
            question1TextView = (TextView) rootView.findViewById(R.id.question1TextView);
            question2TextView = (TextView) rootView.findViewById(R.id.question2TextView);
            question3TextView = (TextView) rootView.findViewById(R.id.question3TextView);
            timerTextView = (TextView) rootView.findViewById(R.id.timerTextView);

            CommonUtils.setUniversalFont(timerTextView, getActivity());

            // A page left again after Previous is recorded anew: its earlier right answer is taken
            // back first, so it counts once.
            String rightOptionText = mQuestionEntity.mOptionList.get(Integer.parseInt(mQuestionEntity.answerText.trim()) - 1).optionText.trim();
            // answerText holds the 1-based number of the right option, so "2" picks mOptionList
            // index 1. Both sides are trimmed before comparing. ArrayList.remove drops only the
            // first matching question text.
            if (chosenAnswerHashMap.containsKey(mPageNumber) && rightOptionText.equals(chosenAnswerHashMap.get(mPageNumber).trim())) {
                rightAnswerArrayList.remove(mQuestionEntity.questionText);
            }

            // At most one box is ticked, since onCheckedChanged unticks the others, so the first
            // ticked box gives the answer. Its tag is the option text set in onCreateView.
            if (question1CheckBox.isChecked() || question2CheckBox.isChecked() || question3CheckBox.isChecked()) {


                String answertext = "";
                if (question1CheckBox.isChecked())
                    answertext = question1CheckBox.getTag().toString();
                else if (question2CheckBox.isChecked())
                    answertext = question2CheckBox.getTag().toString();
                else if (question3CheckBox.isChecked())
                    answertext = question3CheckBox.getTag().toString();

                // The answer is compared trimmed with the right option. The stored answer stays
                // untrimmed so onActivityCreated can match it exactly against the option texts.
                if (rightOptionText.equals(answertext.trim())) {
                    rightAnswerArrayList.add(mQuestionEntity.questionText);
                    chosenAnswerHashMap.put(mPageNumber, answertext);
                } else {
                    chosenAnswerHashMap.put(mPageNumber, answertext);
                }
            } else {
                // With no box ticked, the page still gets an entry, an empty string, and adds
                // nothing to the score.
                chosenAnswerHashMap.put(mPageNumber, "");
            }
            return true;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // getArguments() must be non-null here, which holds for pages made through Create.
            mPageNumber = getArguments().getInt(ARG_PAGE);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // The view is inflated once per fragment instance. When the page returns from the back
            // stack, its kept view, with its ticks, is returned again.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.fragment_screen_slide_page, container, false);
            }
            // getPageNumber is page - 1, so page 1 shows the first entry of the question list.
            mQuestionEntity = Consts.mAllQuestionDataEntitiesForQueAnswer.get(getPageNumber());
            // Any failure while filling the page, such as a question with fewer than three
            // options, is printed, and the partly filled view is still returned.
            try {

                TextView questionNameTextView = (TextView) rootView.findViewById(R.id.questionNameTextView);
                TextView answerTextView = (TextView) rootView.findViewById(R.id.answerTextView);
                ImageView questionImageView = (ImageView) rootView.findViewById(R.id.questionImageView);


                progressbar = (RingProgressBar) rootView.findViewById(R.id.progressbar);
                question1CheckBox = (CheckBox) rootView.findViewById(R.id.question1CheckBox);
                question1CheckBox.setOnCheckedChangeListener(this);

                question2CheckBox = (CheckBox) rootView.findViewById(R.id.question2CheckBox);
                question2CheckBox.setOnCheckedChangeListener(this);

                question3CheckBox = (CheckBox) rootView.findViewById(R.id.question3CheckBox);
                question3CheckBox.setOnCheckedChangeListener(this);


                question1TextView = (TextView) rootView.findViewById(R.id.question1TextView);
                question2TextView = (TextView) rootView.findViewById(R.id.question2TextView);
                question3TextView = (TextView) rootView.findViewById(R.id.question3TextView);
                timerTextView = (TextView) rootView.findViewById(R.id.timerTextView);

                CommonUtils.setUniversalFont(timerTextView, getActivity());
                CommonUtils.setUniversalFont(questionNameTextView, getActivity());
                CommonUtils.setUniversalFont(answerTextView, getActivity());
                CommonUtils.setUniversalFont(question1TextView, getActivity());
                CommonUtils.setUniversalFont(question2TextView, getActivity());
                CommonUtils.setUniversalFont(question3TextView, getActivity());


                // Builds the heading in red bold with the 1-based page number, then the question
                // text in black.
                String text = "<font color=#DA4336><b>"+getString(R.string.que_string)+(getPageNumber() + 1) + "</b></font>";
                String qtext = "<font color=#000000>"+mQuestionEntity.questionText + "</font>";

                // Html.fromHtml with a mode flag exists from API 24 (N), so older versions use the
                // one-argument form.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

                    questionNameTextView.setText(Html.fromHtml(text+" "+qtext, Html.FROM_HTML_MODE_LEGACY));
                }
                else {
                    //noinspection deprecation
                    questionNameTextView.setText(Html.fromHtml(text+" "+qtext));
                }

                answerTextView.setText(getString(R.string.answer)+" : " + mQuestionEntity.answerText);

                // The picture is looked up by name among the app's drawables. INVISIBLE keeps its
                // space in the layout when there is none.
                if (mQuestionEntity.isPicture) {
                    questionImageView.setVisibility(View.VISIBLE);
                    questionImageView.setImageResource(getResources().getIdentifier(mQuestionEntity.PictureName, "drawable", getActivity().getPackageName()));
                } else
                    questionImageView.setVisibility(View.INVISIBLE);

                question1TextView.setTag(mQuestionEntity.answerText);
                question1TextView.setText(getString(R.string._str1) + " "+mQuestionEntity.mOptionList.get(0).optionText);
                // Each box's tag is its option text, which setResult reads as the chosen answer.
                question1CheckBox.setTag(mQuestionEntity.mOptionList.get(0).optionText);

                question2TextView.setText(getString(R.string._str2) + " "+mQuestionEntity.mOptionList.get(1).optionText);
                question2CheckBox.setTag(mQuestionEntity.mOptionList.get(1).optionText);

                question3TextView.setText(getString(R.string._str3) + " "+mQuestionEntity.mOptionList.get(2).optionText);
                question3CheckBox.setTag(mQuestionEntity.mOptionList.get(2).optionText);

                // Tapping an option's text ticks its box but never unticks it.
                question1TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!question1CheckBox.isChecked()) question1CheckBox.setChecked(true);
                    }
                });
                question2TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!question2CheckBox.isChecked()) question2CheckBox.setChecked(true);
                    }
                });
                question3TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!question3CheckBox.isChecked()) question3CheckBox.setChecked(true);
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
            return rootView;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            try {
                // Runs after onCreateView, so the boxes exist. The first option whose text equals
                // the stored answer exactly gets its box ticked again.
                if (null != chosenAnswerHashMap && chosenAnswerHashMap.size() > 0 && chosenAnswerHashMap.containsKey(mPageNumber)) {
                    String answer = chosenAnswerHashMap.get(mPageNumber);

                    if (answer.equals(mQuestionEntity.mOptionList.get(0).optionText)) {
                        question1CheckBox.setChecked(true);
                    } else if (answer.equals(mQuestionEntity.mOptionList.get(1).optionText)) {
                        question2CheckBox.setChecked(true);
                    } else if (answer.equals(mQuestionEntity.mOptionList.get(2).optionText)) {
                        question3CheckBox.setChecked(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns the 0-based index into the question list, while mPageNumber itself is 1-based.
         */
        public int getPageNumber() {
            return (mPageNumber - 1);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            // Makes the three boxes act like radio buttons, so ticking one unticks the other two.
            // Those unticks call back here with b false and are ignored, and setChecked(true) on
            // the box already ticked fires no callback, so this never loops. Tapping the ticked
            // box itself can leave none ticked.
            if (b)
                switch (compoundButton.getId()) {

                    case R.id.question1CheckBox:
                        question1CheckBox.setChecked(true);
                        question2CheckBox.setChecked(false);
                        question3CheckBox.setChecked(false);
                        break;

                    case R.id.question2CheckBox:
                        question2CheckBox.setChecked(true);
                        question1CheckBox.setChecked(false);
                        question3CheckBox.setChecked(false);
                        break;

                    case R.id.question3CheckBox:
                        question3CheckBox.setChecked(true);
                        question1CheckBox.setChecked(false);
                        question2CheckBox.setChecked(false);
                        break;
                }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // No countdown runs while the fragment is paused.
        myCountDownTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A question still shown, its nav buttons visible, gets its full time again.
        if (butNext != null && butNext.getVisibility() == View.VISIBLE) {
            myCountDownTimer.start();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved so that startExam can restore the page number from a non-null bundle.
        outState.putInt("level", mStackLevel);
    }

    public void startExam(Bundle savedInstanceState) {
        // Only a run without saved state places page mStackLevel and starts the timer; with a
        // bundle, just the level is read back. This first page is not added to the back stack, so
        // Previous from page 2 returns to it and never pops past it.
        if (savedInstanceState == null) {
            mScreenSlidePageFragment = ScreenSlidePageFragment.Create(mStackLevel);

            mFragmentManager = getActivity().getSupportFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.allfragmentView, mScreenSlidePageFragment, "" + mStackLevel).commit();
            myCountDownTimer.start();
            isNextTimer = true;
        } else {
            mStackLevel = savedInstanceState.getInt("level");
        }
    }

    /**
     * Raises the level first, so the new page gets the next number: from level 3 it creates page
     * 4, tagged and stacked as "4".
     */
    public void addFragmentToStack() {
        mStackLevel++;
        mScreenSlidePageFragment = ScreenSlidePageFragment.Create(mStackLevel);

        mFragmentManager = getActivity().getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();

        // Sets the enter and exit animations for the push, then the reverse pair used when
        // Previous pops it.
        mFragmentTransaction.setCustomAnimations(R.anim.accordion_right_in, R.anim.accordion_left_out,
                R.anim.accordion_left_in, R.anim.accordion_right_out);

        mFragmentTransaction.replace(R.id.allfragmentView, mScreenSlidePageFragment, "" + mStackLevel);
        mFragmentTransaction.addToBackStack("" + mStackLevel);

        mFragmentTransaction.commit();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    /**
     * As an inner class, it reaches the outer fragment's manager, buttons and level directly.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Updates whichever page the container holds and skips other fragments there, such as
            // the start or score page.
            Fragment fragment = mFragmentManager.findFragmentById(R.id.allfragmentView);
            if (null != fragment && fragment instanceof ScreenSlidePageFragment) {
                // Seconds are padded to two digits: 9400 ms left shows 00:09, and the ring is 58
                // full, since 100 × 9400 / 16000 = 58.75 is truncated.
                NumberFormat f = new DecimalFormat("00");
                ((ScreenSlidePageFragment) fragment).timerTextView.setText("00:" + f.format(millisUntilFinished / 1000));
                ((ScreenSlidePageFragment) fragment).progressbar.setProgress((int) (100.0 * ((double) millisUntilFinished / 16000)));
            }
        }

        @Override
        public void onFinish() {
            // When time runs out, the shown page is recorded as if Next were pressed, and the next
            // page is pushed with a fresh countdown.
            myCountDownTimer.cancel();

            Fragment fragment = mFragmentManager.findFragmentById(R.id.allfragmentView);
            if (null != fragment && fragment instanceof ScreenSlidePageFragment) {
                NumberFormat f = new DecimalFormat("00");
                ((ScreenSlidePageFragment) fragment).timerTextView.setText("00:" + f.format(0));
                ((ScreenSlidePageFragment) fragment).progressbar.setProgress(100);

                ((ScreenSlidePageFragment) fragment).setResult();
            }
            addFragmentToStack();
            butNext.setText((mStackLevel >= (NUM_PAGES - 1)) ? (getResources().getString(R.string.action_finish)) : (getResources().getString(R.string.action_next)));
            butPrevious.setEnabled(mStackLevel > 1);
            myCountDownTimer.start();
            // A timeout on the last page ends the quiz. At page 15, addFragmentToStack lifts the
            // level to 16, the label already reads Finish, and nextButtonClick takes the Finish
            // branch to show the score.
            if (mStackLevel >= (NUM_PAGES)) {
                nextButtonClick(butNext);
                isNextTimer = false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mView is kept between view creations, and a View can have only one parent, so its parent
        // is emptied here before onCreateView returns it again.
        if (mView != null) {
            ViewGroup mViewGroup = (ViewGroup) mView.getParent();
            mViewGroup.removeAllViews();
        }

    }

}
