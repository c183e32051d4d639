package com.obvavo.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import com.obvavo.app.preferences.PrefEntity;
import com.obvavo.app.preferences.Preferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as a user who is logged in, and runs what it posts. */
final class TestSupport {

    /** The controller of the last activity that start built, to recreate it. */
    static ActivityController<MainActivity> controller;

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in, then starts MainActivity and waits until the traffic signs are listed. */
    static MainActivity startLoggedIn() throws InterruptedException {
        Preferences.setPreference(app(), PrefEntity.IS_LOGIN, true);
        // The question lists are static and outlive a test: start from nothing loaded.
        Consts.mAllQuestionDataEntities = null;
        return start(new Intent(app(), MainActivity.class));
    }

    static MainActivity start(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        waitForList(activity);
        return activity;
    }

    static void waitForList(MainActivity activity) throws InterruptedException {
        ListView list = activity.findViewById(R.id.listview);
        for (int i = 0; i < 250 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    static void open(MainActivity activity, int menuItemId) {
        idle();
        shadowOf(activity).clickMenuItem(menuItemId);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }
}
