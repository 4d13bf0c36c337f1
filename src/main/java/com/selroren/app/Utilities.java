/*
 * Static helpers used across the app: logging under one tag, toasts, connectivity and dp
 * conversion, sharing, clipboard, links and date formatting. Each date helper goes through parse
 * and catches any exception from it. getShippingDate(String) falls back to the order date it was
 * given.
 */
package com.selroren.app;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers. Dates from the server are read as "yyyy-MM-dd HH:mm:ss"; text that does not
 * parse is returned unchanged.
 */
public class Utilities {

    private static final String TAG = "Selroren";

    private static final String SERVER_DATE = "yyyy-MM-dd HH:mm:ss";

    private static final int SHIPPING_DAYS = 5;

    /**
     * Output directory of the image resizer, set when this class is first used. It needs
     * MainApplication.context; without it the value is null.
     */
    public static String SD_PATH = getOutputDir();

    /**
     * Prefers the app's external files directory and falls back to the internal one when
     * getExternalFilesDir returns null, as when external storage is unavailable.
     */
    private static String getOutputDir() {
        if (MainApplication.context == null)
            return null;
        File dir = MainApplication.context.getExternalFilesDir(null);
        return (dir != null ? dir : MainApplication.context.getFilesDir()).getAbsolutePath();
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void toast(Context context, String message) {
        // A null context shows nothing instead of throwing.
        if (context != null)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // With no active network the info is null, so the result is false.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static int dpToPx(int dp) {
        // Uses the system display density and truncates, so 3 dp at density 1.5 gives 4 (from
        // 4.5).
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void showBetaAlert(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Coming soon")
                .setMessage("This feature is coming soon.")
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * True when the number is not exactly 10 digits.
     */
    public static boolean isPhoneInvalid(String phone) {
        // matches needs the whole string to match, so "+911234567890" or digits with spaces count
        // as invalid.
        return !phone.matches("\\d{10}");
    }

    public static Intent getDefaultShareIntent(String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    public static void copyClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", text));
    }

    public static void openLink(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static Date parse(String date) throws Exception {
        // A new formatter each call, with Locale.ENGLISH, so the fixed server pattern parses the
        // same whatever the device locale.
        return new SimpleDateFormat(SERVER_DATE, Locale.ENGLISH).parse(date);
    }

    /**
     * "2019-05-01 14:30:00" gives "May 01, 2019 02:30 PM".
     */
    public static String formatDateTime(String date) {
        return getDateWithFormat("MMM dd, yyyy hh:mm a", date);
    }

    /**
     * Expected delivery, SHIPPING_DAYS days from today.
     */
    public static String getShippingDate() {
        return shippingDate(Calendar.getInstance());
    }

    /**
     * Expected delivery, SHIPPING_DAYS days after the order date.
     */
    public static String getShippingDate(String createdAt) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse(createdAt));
            return shippingDate(calendar);
        } catch (Exception e) {
            return createdAt;
        }
    }

    private static String shippingDate(Calendar calendar) {
        // Adding to DAY_OF_MONTH rolls over into the next month: an order on 29 May gives 3 June.
        calendar.add(Calendar.DAY_OF_MONTH, SHIPPING_DAYS);
        return "Expected delivery by " + new SimpleDateFormat("EEE, MMM dd", Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * Time before now, such as "5 minutes ago".
     */
    public static String getRelativeTime(String date) {
        try {
            // With minute resolution, spans under a minute are still expressed in minutes.
            return DateUtils.getRelativeTimeSpanString(parse(date).getTime(), System.currentTimeMillis(),
                    DateUtils.MINUTE_IN_MILLIS).toString();
        } catch (Exception e) {
            return date;
        }
    }

    public static String getDateWithFormat(String pattern, String date) {
        try {
            // Output uses the device locale, unlike parsing, so month names follow the user's
            // language.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(parse(date));
        } catch (Exception e) {
            return date;
        }
    }
}
