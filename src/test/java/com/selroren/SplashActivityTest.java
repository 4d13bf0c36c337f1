package com.selroren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.selroren.app.MainApplication;
import com.selroren.app.Preferences;
import com.selroren.ui.help.HelpPageActivity;
import com.selroren.ui.home.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's splash opens the help pages on the first launch and the main screen after that. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstLaunchOpensHelpPagesThenLaterLaunchesOpenMainScreen() {
        assertEquals(HelpPageActivity.class.getName(), screenAfterSplash());

        // The help pages store that they were seen; the next start of the app keeps that.
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        new Preferences(app).setBoolPreferences("showHelp", false);
        app.onCreate();
        assertEquals(MainActivity.class.getName(), screenAfterSplash());
    }

    private static String screenAfterSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }
}
