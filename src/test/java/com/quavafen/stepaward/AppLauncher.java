/*
 * Brings up the app inside Robolectric against a BackendServer and captures what its first screen
 * shows. The single test method runs everything in order: it starts the backend, resolves the
 * launcher activity through the package manager, takes that activity through its lifecycle and
 * pumps the paused main looper in real time. It then measures, prints and draws the window's decor
 * view. printTexts is a recursive helper that walks that view tree, and the backend server is the
 * one resource held until the last step.
 */
package com.quavafen.stepaward;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavafen.stepaward.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import unnamed.EnvironmentConfig;

/**
 * The start command's host (not a test; run it with `mvn -B -q test -Dtest=AppLauncher`): starts the backend
 * stand-in, points EnvironmentConfig at it before the main looper runs anything, lets Robolectric create the
 * manifest's Application, launches the manifest's launcher activity when there is one, runs the main looper for 3 s,
 * prints the texts on the screen and saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        EnvironmentConfig.setApiServer(app, server.url());
        System.out.println("Application " + app.getClass().getName() + ", backend " + server.url());
        // setPackage limits the lookup to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity gives null when no activity declares both MAIN and LAUNCHER, and that
        // null selects the Application-only branch below.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        // The class is loaded by its manifest name, and asSubclass throws ClassCastException if it
        // is not an Activity; setup() takes it through create, start, resume and visible, with
        // main as its intent.
        Activity activity = launcher == null ? null : Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        // Each pass moves the paused looper clock by 100 ms, then sleeps 20 ms of real time so
        // backend threads can answer between passes; at most about 150 passes fit in 3 s, so the
        // looper clock moves up to about 15 s.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        if (activity == null) {
            System.out.println("The manifest has no launcher activity yet: only the Application started.");
        } else {
            View screen = activity.getWindow().getDecorView();
            // Measure must come before layout, which places views at their measured sizes;
            // 720x1280 matches the bitmap, so the drawing fills it exactly.
            screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 720, 1280);
            printTexts(screen);
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/screenshot.png");
        }
        server.stop();
    }

    /**
     * Prints text depth first, a parent before its children; a view that is not VISIBLE cuts off
     * its whole subtree, and any TextView subclass such as a Button is printed too unless its text
     * is empty.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup runs
        // zero iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
