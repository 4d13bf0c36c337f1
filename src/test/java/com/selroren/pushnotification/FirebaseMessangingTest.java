/*
 * Feeds data messages straight to the app's FirebaseMessanging service and inspects what
 * Robolectric's notification manager then holds. Each notification's content intent is fired with
 * send. The activity it started is read from the application's shadow, so the test sees where a
 * tap would lead. The data key decides the target. A non-empty link yields a VIEW intent on that
 * URI, while a missing or empty one yields an explicit intent for MainActivity.
 */
package com.selroren.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;
import com.selroren.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A data message becomes a notification whose tap opens its link, or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessangingTest {

    @Test
    public void dataMessagePostsNotificationWhoseTapOpensItsLink() throws Exception {
        // The builder's argument is only the required destination. The service works from the data
        // pairs added here.
        Notification notification = receive(new RemoteMessage.Builder("shop@fcm.googleapis.com")
                .addData("alert_title", "Flash sale").addData("alert_message", "Phones at half price today")
                .addData("data", "http://shopsite.example/flash-sale").build()).get(0);
        // The title and text shown must be the alert_title and alert_message values exactly.
        assertEquals("Flash sale", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Phones at half price today", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent opened = tap(notification);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("http://shopsite.example/flash-sale"), opened.getData());
    }

    @Test
    public void notificationWithoutLinkOpensMainScreen() throws Exception {
        receive(new RemoteMessage.Builder("shop@fcm.googleapis.com")
                .addData("alert_title", "Welcome").addData("alert_message", "No link").build());
        List<Notification> posted = receive(new RemoteMessage.Builder("shop@fcm.googleapis.com")
                .addData("alert_title", "Hello").addData("alert_message", "Empty link").addData("data", "").build());
        // Notifications accumulate across receive calls within one test, so both messages are
        // listed. Two entries also show that the second did not replace the first.
        assertEquals(2, posted.size());
        for (Notification notification : posted) {
            Intent opened = tap(notification);
            assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
            // Even without a link, the page extra is set, and its value is the empty string.
            assertEquals("", opened.getStringExtra("page"));
        }
    }

    /** Hands the message to the app's messaging service; returns the notifications shown so far. */
    private static List<Notification> receive(RemoteMessage message) {
        // Each message gets a new service built through Robolectric, so its create lifecycle has
        // run before the message arrives.
        FirebaseMessanging service = Robolectric.buildService(FirebaseMessanging.class).create().get();
        service.onMessageReceived(message);
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Intent tap(Notification notification) throws Exception {
        // send fires the PendingIntent. Robolectric records the started activity on the
        // application instead of showing it.
        notification.contentIntent.send();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
