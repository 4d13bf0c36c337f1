/*
 * Receives push messages from Firebase Cloud Messaging and turns each data payload into a system
 * notification. onMessageReceived reads the alert_title, alert_message and data entries and passes
 * them to showNotification. That method builds the tap action, creates the notification channel on
 * Android 8.0 and later, and posts the notification. onNewToken only logs the new registration
 * token.
 */
package com.selroren.pushnotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selroren.MainActivity;
import com.selroren.R;
import com.selroren.app.MainApplication;
import com.selroren.app.Utilities;

import java.util.Map;

public class FirebaseMessanging extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Utilities.log("On receive");

        // A key missing from the payload gives null. With no data entry, the tap opens
        // MainActivity with an empty page extra.
        showNotification(MainApplication.context, data.get("alert_title"), data.get("alert_message"), data.get("data"), "");
    }

    private void showNotification(Context context, String alertTitle, String alertMessage, String url, String page) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel id must match the one created below, or on Android 8.0 and later the
        // notification is attached to a channel that does not exist.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "11");
        Intent intent;
        // A link in the payload opens externally, otherwise the app is opened
        if (url != null && url.length() != 0) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
        } else {
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("page", page);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 is shared by every notification. Android matches pending intents by
        // action, data and component and ignores extras, so with FLAG_UPDATE_CURRENT each new
        // MainActivity notification updates the extras that earlier ones deliver.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("11", "shopsite", NotificationManager.IMPORTANCE_LOW);
            // Creating a channel that already exists keeps the existing one, so running this on
            // every message is harmless.
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notification.setContentTitle(alertTitle)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent).setContentText(alertMessage)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(alertMessage));
        notification.setDefaults(NotificationCompat.DEFAULT_SOUND);
        // Each notification gets a random id from 0 to 9999, so a new one normally appears beside
        // earlier ones instead of replacing them.
        notificationManager.notify((int) (Math.random() * 10000), notification.build());

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Utilities.log("Token " + token);
    }
}
