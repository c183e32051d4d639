package com.obvavo.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.obvavo.app.preferences.PrefEntity;
import com.obvavo.app.preferences.Preferences;
import com.obvavo.app.utils.LocaleHelper;

/**
 * The launcher. Without a stored login it opens the welcome screen; otherwise it shows the
 * traffic signs first, and its options menu opens each screen in the one container.
 */
public class MainActivity extends AppCompatActivity {

    /** The running instance, used as a Context by the fragments. */
    public static MainActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A new process holds no questions: it starts again from the traffic signs, which load
        // them, rather than restore a screen that needs them.
        if (Consts.mAllQuestionDataEntities == null) {
            savedInstanceState = null;
        }
        super.onCreate(savedInstanceState);
        mActivity = this;

        if (!Preferences.getPreference_boolean(this, PrefEntity.IS_LOGIN)) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_main);
        // The manifest's label is not localised by attachBaseContext; this title is.
        setTitle(R.string.app_name);
        // The traffic signs screen comes first: it loads the questions the driving test uses.
        if (savedInstanceState == null) {
            showFragment(new TrafficSignsFragment(), TrafficSignsFragment.TAG);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_traffic_signs:
                showFragment(new TrafficSignsFragment(), TrafficSignsFragment.TAG);
                return true;
            case R.id.action_driving_test:
                showFragment(new DrivingTestFragment(), DrivingTestFragment.TAG);
                return true;
            case R.id.action_settings:
                showFragment(new SettingsFragment(), SettingsFragment.TAG);
                return true;
            case R.id.action_buy:
                showFragment(new InAppPurchaseFragment(), InAppPurchaseFragment.TAG);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showFragment(Fragment fragment, String tag) {
        // A driving test left midway takes its question pages off the back stack.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).commit();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
