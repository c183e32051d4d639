/*
 * Shows a swipeable tutorial of pictured pages, a hidden row of two login buttons and a skip
 * option that lets the user enter the app without signing in. onCreate loads the title and
 * description arrays into static fields, then gives a SectionsPagerAdapter to the ViewPager. The
 * adapter makes one PlaceholderFragment per image and passes its position in an argument bundle;
 * each fragment uses that position to index the three static arrays. Every button click goes
 * through onClick, which locks the button for one second. The skip path opens a confirmation
 * dialog whose confirm button writes user preferences and restarts the app into MainActivity.
 */
package com.obvavo.app;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvavo.app.preferences.PrefEntity;
import com.obvavo.app.preferences.Preferences;
import com.obvavo.app.utils.CommonUtils;
import com.obvavo.app.utils.LocaleHelper;
import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.ButtonRectangle;
import com.viewpagerindicator.PageIndicator;

import materialnavigationdrawer.util.Utils;

public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter tutorialPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager pagerTutorial;
    /**
     * Follows pagerTutorial's page changes once setViewPager is called in onCreate.
     */
    private PageIndicator circleIndicatorTutorial;

    private ButtonRectangle btn_gplus_sign, btn_login_with_facebook;

    TextView btn_skip_login;


    LinearLayout ll_loginbuttons;
    /**
     * Holds the skip-login confirmation dialog while it is open; PerformSkipLogin builds a new one
     * only when this is null, and both dialog buttons set it back to null after dismissing.
     */
    Dialog logoutDialog;


    /* A dialog to show while the UI is blocked */
    private Dialog progressDialog;

    /**
     * One image per tutorial page; its length sets the page count in getCount, so the title and
     * description arrays need at least as many entries or the fragment's lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Integer[] tourImagesArray = {R.drawable.welcome_screen_0, R.drawable.welcome_screen_1, R.drawable.welcome_screen_2, R.drawable.welcome_screen_3, R.drawable.welcome_screen_4};

    /**
     * Static so the static PlaceholderFragment can read them without an activity reference; they
     * stay null until onCreate fills them from string resources.
     */
    public static String[] tourTitlesArray, tourDescriptionArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);


        // Loaded before the adapter is set below, because pages read these arrays when their views
        // are built.
        tourTitlesArray = getResources().getStringArray(R.array.tutorial_screen_titles);
        tourDescriptionArray = getResources().getStringArray(R.array.tutorial_screen_description);

        btn_skip_login = (TextView) findViewById(R.id.btn_skip_login);
        btn_skip_login.setOnClickListener(this);

        // Create the adapter that will return a fragment for each of the
        // tutorial pages.
        // Set up the ViewPager with the sections adapter.
        pagerTutorial = (ViewPager) findViewById(R.id.pager_tutorial);
        circleIndicatorTutorial = (PageIndicator) findViewById(R.id.circle_indicator_tutorial);

        ll_loginbuttons = (LinearLayout) findViewById(R.id.ll_loginbuttons);
        // The login button row starts hidden, and nothing in this class makes it visible again.
        ll_loginbuttons.setVisibility(View.GONE);

        tutorialPagerAdapter = new SectionsPagerAdapter(getFragmentManager());
        pagerTutorial.setAdapter(tutorialPagerAdapter);
        // The indicator reads the pager's adapter when attached, so this call has to come after
        // setAdapter.
        circleIndicatorTutorial.setViewPager(pagerTutorial);


        // G+ Login button
        btn_gplus_sign = (ButtonRectangle) findViewById(R.id.btn_gplus_sign);
        // The leading space adds a gap between the text and the icon placed to its left below, on
        // top of the 3 px drawable padding.
        btn_gplus_sign.setText(" " + getResources().getString(R.string.action_sign_in_short));
        Drawable gplus_icon;
        // Lollipop and later pass the theme so themed attributes in the drawable resolve; older
        // releases only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            gplus_icon = getResources().getDrawable(R.drawable.gplus_icon, getTheme());
        } else {
            gplus_icon = getResources().getDrawable(R.drawable.gplus_icon);
        }
        // The icon goes in the left slot; the nulls leave the top, right and bottom slots empty.
        btn_gplus_sign.getTextView().setCompoundDrawablesWithIntrinsicBounds(gplus_icon, null, null, null);
        btn_gplus_sign.getTextView().setCompoundDrawablePadding(3);

        // Facebook button
        btn_login_with_facebook = (ButtonRectangle) findViewById(R.id.btn_login_with_facebook);
        btn_login_with_facebook.setText(" " + getResources().getString(R.string.login_with_facebook));
        Drawable fb_icon;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fb_icon = getResources().getDrawable(R.drawable.fb_icon, getTheme());
        } else {
            fb_icon = getResources().getDrawable(R.drawable.fb_icon);
        }
        btn_login_with_facebook.getTextView().setCompoundDrawablesWithIntrinsicBounds(fb_icon, null, null, null);
        btn_login_with_facebook.getTextView().setCompoundDrawablePadding(3);

        btn_gplus_sign.setOnClickListener(this);
        btn_login_with_facebook.setOnClickListener(this);

        // getSupportActionBar returns null when the theme provides no action bar, so the title is
        // set only if one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        }
    }

    @Override
    public void onClick(final View view) {

        // Disabling first makes a second tap within the next second do nothing; every branch falls
        // through to the delayed re-enable below.
        view.setEnabled(false);

        if (view == btn_gplus_sign) {
            // Both login buttons only check connectivity here and show a toast when offline; no
            // sign-in starts from this method.
            if (!CommonUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }

        } else if (view == btn_login_with_facebook) {
            if (!CommonUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        } else if (view == btn_skip_login) {
            PerformSkipLogin();
        }

        // The Handler binds to the looper of the thread running onClick, which is the UI thread,
        // so setEnabled runs there 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Re-enable the clicked view after 1000ms
                view.setEnabled(true);
            }
        }, 1000);

    }

    /**
     * Builds and shows the confirmation dialog only when none exists, so a repeat call while it is
     * open does nothing. The dialog ignores Back and outside touches, so only its two buttons
     * close it, and each of them also clears the field so the next call builds a fresh dialog.
     */
    private void PerformSkipLogin() {
        if (logoutDialog == null) {
            logoutDialog = new Dialog(this, R.style.custom_dialog_animation);
            logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            logoutDialog.setContentView(R.layout.dialog_logout);
            logoutDialog.setCancelable(false);
            logoutDialog.setCanceledOnTouchOutside(false);
            // The window background comes from the transperent color resource instead of the
            // theme's dialog frame.
            logoutDialog.getWindow().setBackgroundDrawableResource(R.color.transperent);


            TextView tv_alert_textView = (TextView) logoutDialog.findViewById(R.id.tv_logout_alert_text);
            // The layout and its ids are named for logout; here its message and confirm label are
            // replaced with login wording.
            tv_alert_textView.setText(getString(R.string.login_text_msg));

            ButtonFlat btnDialogCancel = (ButtonFlat) logoutDialog.findViewById(R.id.btn_dialog_cancel);
            ButtonFlat btnDialogLogout = (ButtonFlat) logoutDialog.findViewById(R.id.btn_dialog_logout);
            btnDialogLogout.setText(getString(R.string.login));
            btnDialogCancel.getTextView().setTextColor(Utils.getColor(this, R.color.material_blue_grey_800));
            btnDialogLogout.getTextView().setTextColor(Utils.getColor(this, R.color.material_blue_grey_800));
            btnDialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logoutDialog.dismiss();
                    logoutDialog = null;
                }
            });

            btnDialogLogout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    logoutDialog.dismiss();
                    logoutDialog = null;

                    // Clears the question lists held in static Consts fields before the app is
                    // entered as a new user.
                    Consts.mAllQuestionDataEntities = null;
                    Consts.mAllQuestionDataEntitiesForQueAnswer = null;
                    // Writes a fixed user profile and sets both IS_LOGIN and IS_SKIP_LOGIN to
                    // true, so code reading these keys sees a logged-in user who skipped sign-in.
                    Preferences.setPreference(WelcomeActivity.this, PrefEntity.USER_ID, "12345");
                    Preferences.setPreference(WelcomeActivity.this, PrefEntity.USER_NAME, "User");
                    Preferences.setPreference(WelcomeActivity.this, PrefEntity.USER_EMAIL, "demo@google.com");
                    Preferences.setPreference(WelcomeActivity.this, PrefEntity.USER_ABOUT, "aboutme");
                    Preferences.setPreference(WelcomeActivity.this, PrefEntity.USER_PROFILE_IMAGE, "s");
                    Preferences.setPreference(WelcomeActivity.this, PrefEntity.IS_LOGIN, true);
                    Preferences.setPreference(WelcomeActivity.this, PrefEntity.IS_SKIP_LOGIN, true);
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every activity in the current task, so
                    // MainActivity becomes the root and Back does not return here; finish() ends
                    // this activity as well.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            });

            logoutDialog.show();

        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

    }

    /**
     * A PlaceholderFragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * The framework recreates fragments through this no-argument constructor, which is why the
         * page index travels in the arguments bundle instead of a constructor parameter.
         */
        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View itemView = inflater.inflate(R.layout.row_tutorial_screen, container, false);
            ImageView ivTutorialScreen = (ImageView) itemView.findViewById(R.id.iv_tutorial_screen);
            TextView tvTutorialScreenTitle = (TextView) itemView.findViewById(R.id.tv_tutorial_screen_title);
            TextView tvTutorialScreenDescription = (TextView) itemView.findViewById(R.id.tv_tutorial_screen_description);

            // One ARG_SECTION_NUMBER index picks the image, title and description, so position 2
            // shows welcome_screen_2 with the third title and the third description.
            ivTutorialScreen.setBackgroundResource(tourImagesArray[getArguments().getInt(ARG_SECTION_NUMBER)]);
            tvTutorialScreenTitle.setText(tourTitlesArray[getArguments().getInt(ARG_SECTION_NUMBER)]);
            tvTutorialScreenDescription.setText(tourDescriptionArray[getArguments().getInt(ARG_SECTION_NUMBER)]);
            return itemView;
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter keeps the fragments it creates, so this runs for a position only
         * when the fragment manager holds no fragment for it yet.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class above).
            Fragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(PlaceholderFragment.ARG_SECTION_NUMBER, position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // One page per tutorial image.
            return tourImagesArray.length;
        }

        /**
         * Every page gets the app name as its title, whatever the position.
         */
        @Override
        public CharSequence getPageTitle(int position) {

            return getResources().getString(R.string.app_name);
        }
    }


    /**
     * With show true, builds and shows a non-cancellable progress dialog, but only if none exists,
     * so repeated true calls do nothing. With show false, it dismisses the dialog and clears the
     * field only when the dialog is still showing.
     */
    protected void onPlusClientBlockingUI(boolean show) {
        if (show && progressDialog == null) {
            progressDialog = new Dialog(this, R.style.TransparentProgressDialog);
            // To hide the title of the dialog
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.custom_progress_dialog);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } else if (!show && progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }

    }

    /**
     * Wraps the base context with LocaleHelper.onAttach before the activity uses it, so resources
     * read later, such as the tutorial string arrays, come from the wrapped context.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
