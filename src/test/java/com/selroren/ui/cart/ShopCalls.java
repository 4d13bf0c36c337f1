package com.selroren.ui.cart;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.selroren.StubServer;
import com.selroren.app.Preferences;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;

/** Calls the stand-in server with the stored session, to set up or check its state; reads the SMS it prints. */
public class ShopCalls {

    public static JsonElement call(StubServer stub, String method, String path, String json) throws Exception {
        RequestBody body = json == null ? null : RequestBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder().url(stub.server.apiUrl() + path).method(method, body)
                .header("Authorization", new Preferences(RuntimeEnvironment.getApplication()).getPreferences("token")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string());
        }
    }

    /** Runs the action and returns the last code the server sent by SMS meanwhile. */
    public static String smsDuring(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        String text = seen.toString();
        return text.substring(text.lastIndexOf("SMS to ")).replaceAll("(?s).*: (\\d{6}).*", "$1");
    }
}
