package com.selroren.ui.cart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selroren.StubServer;
import com.selroren.app.Preferences;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.Function;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** User steps shared by the cart, checkout, auction and order tests, and calls that set up or check the stand-in server. */
public class ShopCalls {

    /** Calls the server with the stored session; body goes as JSON when it starts with "{", else as a form. */
    public static JsonElement call(StubServer stub, String method, String path, String body) {
        String type = body != null && body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded";
        RequestBody content = body == null ? null : RequestBody.create(MediaType.parse(type), body);
        Request request = new Request.Builder().url(stub.server.apiUrl() + path).method(method, content)
                .header("Authorization", new Preferences(RuntimeEnvironment.getApplication()).getPreferences("token")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The user's order at this place in My Orders (0 = newest), as the server holds it. */
    public static JsonObject order(StubServer stub, int index) {
        return call(stub, "GET", "user/my-orders", null).getAsJsonObject().getAsJsonArray("data").get(index).getAsJsonObject();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Lays the list out and returns the row that shows the text. */
    public static View row(RecyclerView rv, String text) {
        layout(rv, 4000);
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rv.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty())
                return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** Scrolls a paged list to its end, as a user's fling does. */
    public static void scrollToEnd(RecyclerView rv) {
        layout(rv, 800);
        rv.scrollBy(0, 100000);
    }

    private static void layout(RecyclerView rv, int height) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, height);
    }

    /** Clicks the view, or its child with the given content description, and lets the click run. */
    public static void click(View view, String description) {
        if (description != null) {
            ArrayList<View> found = new ArrayList<>();
            view.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            view = found.get(0);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Puts a front before the stand-in and points the app at it: a request whose path (after api/) the
     * function answers, as "code body", gets that answer; the function's null sends it on to the stand-in.
     */
    public static HttpServer front(StubServer stub, Function<String, String> answer) throws IOException {
        HttpServer front = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        front.createContext("/api/", exchange -> {
            String path = exchange.getRequestURI().toString().substring(5);
            String method = exchange.getRequestMethod();
            byte[] in = exchange.getRequestBody().readAllBytes();
            String given = answer.apply(path.split("\\?")[0]);
            byte[] out;
            int code;
            if (given != null) {
                code = Integer.parseInt(given.substring(0, 3));
                out = given.substring(4).getBytes(StandardCharsets.UTF_8);
            } else {
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                Request.Builder forward = new Request.Builder().url(stub.server.apiUrl() + path)
                        .method(method, method.equals("GET") ? null : RequestBody.create(type == null ? null : MediaType.parse(type), in));
                String token = exchange.getRequestHeaders().getFirst("Authorization");
                if (token != null)
                    forward.header("Authorization", token);
                try (Response response = new OkHttpClient().newCall(forward.build()).execute()) {
                    code = response.code();
                    out = response.body().bytes();
                    if (response.header("Authorization") != null)
                        exchange.getResponseHeaders().set("Authorization", response.header("Authorization"));
                }
            }
            exchange.getResponseHeaders().set("Cache-Control", "no-store");
            exchange.sendResponseHeaders(code, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        front.start();
        System.setProperty("selroren.api", "http://127.0.0.1:" + front.getAddress().getPort() + "/api/");
        return front;
    }
}
