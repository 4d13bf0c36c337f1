package com.selroren;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selroren.app.Preferences;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

/**
 * Starts the stand-in shop server (stubs/server) on free loopback ports for one test and points the
 * app at it through its settings, selroren.api and selroren.socket.
 */
public class StubServer extends ExternalResource {

    public ShopServer server;

    private final ByteArrayOutputStream sms = new ByteArrayOutputStream();
    private PrintStream out;
    private int apiPort;

    @Override
    protected void before() throws Throwable {
        // The support library queues snackbars in one static manager, which Robolectric does not
        // reset: one left showing by an earlier test would hold back this test's snackbars.
        Field manager = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
        // The stand-in "sends" its codes to standard output: keep a copy to read them as the phone would.
        out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (sms) {
                    sms.write(b);
                }
            }
        }, true));
        server = ShopServer.start(0, 0);
        System.setProperty("selroren.api", server.apiUrl());
        System.setProperty("selroren.socket", server.socketUrl());
    }

    /** Stops the shop server, as a dropped connection would; up() starts it again on the same port. */
    public void down() throws Exception {
        apiPort = new URL(server.apiUrl()).getPort();
        server.stop();
    }

    public void up() throws Exception {
        server = ShopServer.start(apiPort, 0);
    }

    @Override
    protected void after() {
        System.clearProperty("selroren.api");
        System.clearProperty("selroren.socket");
        server.stop();
        System.setOut(out);
    }

    /** The last code the server sent to the phone by SMS, or null. */
    public String smsCode(String phone) {
        String text;
        synchronized (sms) {
            text = sms.toString();
        }
        Matcher m = Pattern.compile("SMS to " + phone + ": (\\d+)").matcher(text);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Logs the user in at the server and stores the session as the app's login does. */
    public void logIn(String email, String password) throws Exception {
        Request request = new Request.Builder().url(server.apiUrl() + "auth/login")
                .post(new FormBody.Builder().add("email", email).add("password", password).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = new JsonParser().parse(response.body().string()).getAsJsonObject();
            Preferences preferences = new Preferences(RuntimeEnvironment.getApplication());
            preferences.setBoolPreferences("isLoggedIn", true);
            preferences.setPreferences("token", "Bearer " + body.get("token").getAsString());
            preferences.setPreferences("user_profile", body.get("user").toString());
        }
    }

    /** Runs the main looper (where the app's network results arrive) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }
}
