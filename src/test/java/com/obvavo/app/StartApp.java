/*
 * A single test that asserts nothing. It only prints which activity it ended on and keeps the
 * picture, so it is run by hand.
 */
package com.obvavo.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric as its host would: launches the launcher activity, follows each
 * activity it hands on to, and writes the screen it reaches to target/screen.png.
 * Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Intent next;
        // getNextStartedActivity takes each intent off the queue, so the loop stops at the first
        // activity that started nothing. With no login stored, the chain goes from MainActivity to
        // WelcomeActivity.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            activity = Robolectric.buildActivity(nextClass, next).setup().visible().get();
        }
        // About a second of real time, idling after each pause, so work finished on other threads
        // reaches the screen before it is captured.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view, and the native graphics mode makes
        // the draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + activity.getClass().getSimpleName() + "; screen in target/screen.png");
    }
}
