/*
 * Plays the app start on a Robolectric device. It builds the splash activity from the package's
 * launch intent and advances the main looper three seconds so the splash can request MainActivity.
 * It then builds MainActivity from that recorded intent and lets its loaders settle. Next it
 * prints the visible texts of each screen and of any dialog still showing. NATIVE graphics mode
 * makes the final draw of the main window produce real pixels for target/start.png.
 */
package com.garraNex.ChaturTV;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.garraNex.ChaturTV.Activitys.SplashActitity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): Robolectric plays the device. It launches the launcher activity with the
 * Firestore replacement seeded (-Dchaturtv.seed), lets the splash timer open MainActivity, prints
 * the texts on the screen and writes target/start.png. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActitity.class, launch).setup().get();
        print("SplashActitity", splash.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Robolectric only records the intent an activity starts, so MainActivity has to be built
        // by hand from it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Each settle idles the main looper nine times with 30 ms sleeps between rounds, so ten
        // rounds give background loads about 2.4 seconds.
        for (int i = 0; i < 10; i++) {
            TestSupport.settle();
        }
        print(main.getClass().getSimpleName(), main.getWindow().getDecorView());
        // The latest dialog may have been created by either activity, and it is printed only while
        // it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("Dialog", dialog.getWindow().getDecorView());
        }
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/start.png");
    }

    private static void print(String screen, View root) {
        System.out.println("== " + screen);
        // Prints the trimmed, non-empty texts of visible TextViews, parents before children.
        for (String text : TestSupport.texts(root)) {
            System.out.println(text);
        }
    }
}
