/*
 * Walks at most four screens. Each pass builds the activity named by the current intent, runs its
 * main looper for the wait time, and takes the intent that activity started as the next screen. A
 * screen that started another and is finishing is passed over without a capture. A help-pages
 * screen that starts nothing is captured, then Skip is tapped. The walk stops when a screen starts
 * nothing.
 */
package com.selroren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import shopserver.ShopServer;

/**
 * Starts the app as its launcher does, under Robolectric: the launcher intent's activity, then each
 * screen it opens. Prints each screen's visible texts and saves a PNG of it under target/screens.
 * On the help pages it taps Skip, as a user would, to reach the main screen. Without the setting
 * selroren.api it starts the stand-in shop server (stubs/server) and points the app at it.
 * Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick free ports. An explicit selroren.api setting leaves the app
        // pointed wherever it already is.
        if (System.getProperty("selroren.api") == null) {
            ShopServer server = ShopServer.start(0, 0);
            System.setProperty("selroren.api", server.apiUrl());
            System.setProperty("selroren.socket", server.socketUrl());
        }
        // This is the intent a home-screen launcher sends for this package. It is null if no
        // launcher activity is declared, and then the loop does not run.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The cap of four ends the walk even if screens keep starting each other. Numbering from 1
        // gives the file-name prefixes.
        for (int screen = 1; intent != null && screen <= 4; screen++) {
            // The class is resolved from the intent's component name, and asSubclass throws
            // ClassCastException if it is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // The start.wait property is in milliseconds and defaults to 5000. With 5000, idle
            // runs 50 slices of 100 ms.
            idle(Long.getLong("start.wait", 5000));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                View skip = activity.findViewById(R.id.tv_skip);
                // A pager together with a Skip view marks the help pages. The screen is captured
                // before the click, because Skip moves on.
                if (activity.findViewById(R.id.pager) != null && skip != null) {
                    show(screen, activity);
                    skip.performClick();
                    // One 100 ms slice is enough for the click's started activity to be recorded.
                    idle(100);
                    next = shadowOf(activity).getNextStartedActivity();
                } else {
                    show(screen, activity);
                }
            } else if (!activity.isFinishing()) {
                show(screen, activity);
            }
            intent = next;
        }
    }

    private static void idle(long millis) throws InterruptedException {
        // Each slice advances the looper clock by 100 ms and then sleeps 20 ms of real time, so
        // other threads can post their results. The slice count rounds up: 250 gives slices at 0,
        // 100 and 200, which is three.
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        System.out.println("== Screen " + screen + ": " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the laid-out decor view's size. A zero width or height makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. Names start with the screen number, for
        // example 2-MainActivity.png, so files sort in visiting order.
        File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so returning here skips
        // the whole hidden subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are replaced so that each text prints as one indented line.
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
