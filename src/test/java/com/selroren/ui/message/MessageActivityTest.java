/*
 * Drives the chat screens against the StubServer, with messages carried over a socket.io
 * connection. open builds MessageActivity and waits until it has a conversation and its private
 * socket is connected. send and pick drive the input bar, and rows lays out the message list and
 * renders each row as "me:" or "them:" text. broadcast uses reflection to reach the server's shop
 * object and either read its broadcast function or swap it. That lets tests push events straight
 * in or hold back the server's echoes. Gallery is a content provider registered under "media", so
 * a picked Uri resolves to the file named in its "path" query parameter.
 */
package com.selroren.ui.message;

import static com.selroren.StubServer.waitUntil;
import static com.selroren.ui.cart.ShopCalls.front;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.Gson;
import com.selroren.MainActivity;
import com.selroren.R;
import com.selroren.StubServer;
import com.selroren.app.Utilities;
import com.selroren.pojo.Conversation;
import com.selroren.pojo.Product;
import com.selroren.ui.product.detail.ProductDetailActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BiConsumer;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Chat with a seller, live over the stand-in's socket.io events, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /**
     * A fresh server per test; logIn sets the account the app uses for the screens built
     * afterwards.
     */
    @Rule
    public StubServer server = new StubServer();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the mode the app starts in (StartApp)
    public void chatWithSellerFromProductThenSellerAnswersFromMessagesList() throws Exception {
        server.logIn("buyer@example.com", "secret1");
        // Product 1 is fetched and parsed with Gson because ProductDetailActivity takes the whole
        // Product as an extra.
        String json = new OkHttpClient().newCall(new Request.Builder().url(server.server.apiUrl() + "products/1").build())
                .execute().body().string();
        Intent show = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("product", new Gson().fromJson(json, Product.class));
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, show).setup().get();
        detail.findViewById(R.id.send_message).performClick();
        // open also checks that the send_message button started MessageActivity.
        MessageActivity buyer = open(shadowOf(detail).getNextStartedActivity());
        assertEquals("Chat with Sita Seller", buyer.getTitle().toString());

        send(buyer, "Is it in stock?");
        waitUntil(() -> rows(buyer).size() == 1);
        // A flat 2000×1500 picture, larger than the 1080-pixel limit asserted below.
        pick(buyer, picture(2000, 1500, false));
        // With a picture picked, an empty text still sends; the empty-text error only appears when
        // no picture is picked.
        send(buyer, "");
        waitUntil(() -> rows(buyer).size() == 2);
        assertEquals(Arrays.asList("me: Is it in stock?", "me: picture"), rows(buyer));
        // The picture went out resized to 1080 pixels on its long side.
        assertEquals(1080, ImageIO.read(new URL(buyer.messages.get(1).getImage())).getWidth());

        // The seller, on a second client: Account -> Messages -> the conversation with its history.
        server.logIn("seller@example.com", "secret2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_account);
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) main.findViewById(R.id.list_profile)).performItemClick(null, 1, 1);
        ChatListActivity list = Robolectric.buildActivity(ChatListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView conversations = list.findViewById(R.id.rv_conversation);
        // The adapter is set only once the conversation list has loaded from the server.
        waitUntil(() -> conversations.getAdapter() != null);
        // A RecyclerView has child rows only after a measure and layout pass.
        layOut(conversations);
        assertEquals(1, conversations.getChildCount());
        assertEquals("Bina Buyer", ((TextView) conversations.getChildAt(0).findViewById(R.id.name)).getText().toString());
        conversations.getChildAt(0).performClick();
        MessageActivity seller = open(shadowOf(list).getNextStartedActivity());
        assertEquals("Chat with Bina Buyer", seller.getTitle().toString());
        assertEquals(Arrays.asList("them: Is it in stock?", "them: picture"), rows(seller));

        send(seller, "Yes, in stock");
        // One message from the seller must reach both open screens over the socket.
        waitUntil(() -> rows(buyer).size() == 3 && rows(seller).size() == 3);
        assertEquals("them: Yes, in stock", rows(buyer).get(2));
        assertEquals("me: Yes, in stock", rows(seller).get(2));
    }

    @Test
    public void receivedMessageIsAddedOnlyWhenItParses() throws Exception {
        server.logIn("buyer@example.com", "secret1");
        MessageActivity chat = open(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("sellerId", "1"));
        // The app listens on the event named "conversation." followed by the conversation id.
        String event = "conversation." + chat.conversation.getId();
        // null keeps the real broadcast in place; the returned function emits events to connected
        // clients.
        BiConsumer<String, Object> emit = broadcast(null);
        Map<String, Object> message = new HashMap<>();
        message.put("user_id", 1);
        message.put("type", "text");
        message.put("body", "as object");
        // Six events: a different conversation, a payload that is not an object, one without
        // "message", and an unparsable string all add nothing. The JSON string and the map both
        // add a row.
        emit.accept("conversation.999", Collections.singletonMap("message", message));
        emit.accept(event, "not an object");
        emit.accept(event, Collections.singletonMap("text", "no message"));
        emit.accept(event, Collections.singletonMap("message", "not json"));
        emit.accept(event, Collections.singletonMap("message", "{\"user_id\":1,\"type\":\"text\",\"body\":\"as text\"}"));
        emit.accept(event, Collections.singletonMap("message", message));
        // The two valid events were emitted last, so if any earlier one had added a row, the exact
        // list below would differ.
        waitUntil(() -> rows(chat).size() >= 2);
        assertEquals(Arrays.asList("them: as text", "them: as object"), rows(chat));
    }

    @Test
    public void sentMessageIsShownOnlyWhenTheServerEchoesIt() throws Exception {
        server.logIn("buyer@example.com", "secret1");
        MessageActivity chat = open(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("sellerId", "1"));
        List<Object[]> held = new ArrayList<>();
        // Echoes from the server go into held instead of to the clients.
        BiConsumer<String, Object> echo = broadcast((event, payload) -> held.add(new Object[]{event, payload}));

        send(chat, "");
        // An empty message with no picture sets an error on tl_message.
        assertEquals("Message cannot be empty", ((TextInputLayout) chat.findViewById(R.id.tl_message)).getError());
        send(chat, "Hello?");
        // shows searches the whole window for a TextView with this exact text.
        waitUntil(() -> shows(chat, "Message Sent"));
        assertEquals("", ((EditText) chat.findViewById(R.id.et_message)).getText().toString());
        assertEquals(1, held.size());
        // Nothing is listed until the server's echo comes back over the socket.
        assertEquals(Collections.emptyList(), rows(chat));

        // Replaying the held event through the real broadcast delivers the echo.
        echo.accept((String) held.get(0)[0], held.get(0)[1]);
        waitUntil(() -> rows(chat).size() == 1);
        assertEquals("me: Hello?", rows(chat).get(0));
    }

    @Test
    public void pictureOverOneMegabyteIsRefusedWhenResizingFails() throws Exception {
        server.logIn("buyer@example.com", "secret1");
        MessageActivity chat = open(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("sellerId", "1"));
        List<Object[]> sent = new ArrayList<>();
        broadcast((event, payload) -> sent.add(new Object[]{event, payload}));
        // SD_PATH is static, so it is saved and restored in finally to keep later tests
        // unaffected.
        String outputDir = Utilities.SD_PATH;
        // The resized copy cannot be written (its folder is a file), so the original is what would go out.
        Utilities.SD_PATH = picture(10, 10, false).getPath();
        try {
            // Seeded random noise defeats PNG compression: 1200×900 is 1,080,000 pixels of random
            // colour, well over the 1,048,576-byte limit checked next.
            File big = picture(1200, 900, true);
            assertTrue(big.length() > 1024 * 1024);
            pick(chat, big);
            send(chat, "");
            waitUntil(() -> shows(chat, "File too large, max 1 mb size is allowed."));
        } finally {
            Utilities.SD_PATH = outputDir;
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The too-large picture was never broadcast.
        assertEquals(0, sent.size());
    }

    /** Opens the chat screen the app started, once its conversation is shown and its socket is connected. */
    private static MessageActivity open(Intent intent) throws Exception {
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        // socket is a private field, read by reflection so the test can wait for its connection.
        Field field = MessageActivity.class.getDeclaredField("socket");
        field.setAccessible(true);
        Socket socket = (Socket) field.get(chat);
        waitUntil(() -> chat.conversation != null && socket.connected());
        return chat;
    }

    private static void send(MessageActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        chat.findViewById(R.id.send_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the file in the gallery the chooser opened. */
    private static void pick(MessageActivity chat, File file) {
        // Registers the gallery under the "media" authority used by the picked Uri.
        Robolectric.setupContentProvider(Gallery.class, "media");
        chat.findViewById(R.id.add_photo).performClick();
        Intent chooser = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The file path travels in the "path" query parameter, which Gallery returns as the _data
        // column.
        Uri picked = Uri.parse("content://media/external/images/media/1").buildUpon().appendQueryParameter("path", file.getPath()).build();
        // Answers the chooser request as if the user had picked this Uri.
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File picture(int width, int height, boolean noise) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[width * height];
        // Seed 1 makes the noise the same on every run.
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++)
            pixels[i] = noise ? 0xFF000000 | random.nextInt() : 0xFF3366CC;
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        File file = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The rows the conversation shows, as "me: …" (sent) or "them: …" (received); pictures as "picture". */
    private static List<String> rows(MessageActivity chat) {
        RecyclerView list = chat.findViewById(R.id.rv_conversation);
        layOut(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView body = row.findViewById(R.id.text_message_body);
            // Only received rows have the name view, which is how "them" is told from "me".
            rows.add((row.findViewById(R.id.text_message_name) == null ? "me: " : "them: ")
                    + (body.getVisibility() == View.VISIBLE ? body.getText() : "picture"));
        }
        return rows;
    }

    private static void layOut(RecyclerView list) {
        // 1080 by 20000 pixels is tall enough for every row of these short chats to be laid out as
        // a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    /** The stand-in's socket.io broadcast; when a replacement is given, the server's echoes go there instead. */
    @SuppressWarnings("unchecked")
    private BiConsumer<String, Object> broadcast(BiConsumer<String, Object> replacement) throws Exception {
        // Reads server.server's shop field, then shop's broadcast field; both are private, hence
        // setAccessible.
        Field shopField = server.server.getClass().getDeclaredField("shop");
        shopField.setAccessible(true);
        Object shop = shopField.get(server.server);
        Field field = shop.getClass().getDeclaredField("broadcast");
        field.setAccessible(true);
        BiConsumer<String, Object> real = (BiConsumer<String, Object>) field.get(shop);
        // The original function is returned whether or not it is replaced, so a test can still
        // emit through it.
        if (replacement != null)
            field.set(shop, replacement);
        return real;
    }

    /** The gallery the picker returns from: a picked content Uri resolves to the file in its "path". */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One row with one _data column; a Uri without "path" gives a row holding null.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{uri.getQueryParameter("path")});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri reports the PNG image type.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void messagesListSaysSoWhenTheServerFails() throws Exception {
        server.logIn("buyer@example.com", "secret1");
        // Only the chat-data path fails with a 500; the rest reach the real server.
        HttpServer front = front(server, path -> path.equals("user/chat-data") ? "500 {\"message\":\"Server Error\"}" : null);
        ChatListActivity list = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        // The list screen reports the failure in its tvMessage text.
        waitUntil(() -> list.tvMessage.getText().toString().equals("Connection failed."));
        front.stop(0);
    }

    @Test
    public void pictureWithNoFileBehindItIsNotPicked() throws Exception {
        // No login and no extras are needed to reach the picker.
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Robolectric.setupContentProvider(Gallery.class, "media");
        chat.findViewById(R.id.add_photo).performClick();
        Intent chooser = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The gallery has the item but no path for it.
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/2")));
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> shows(chat, "Unable to read the picked picture."));
        assertEquals("", chat.imagePath);
    }

    @Test
    public void deniedStoragePermissionIsNotAskedAgain() {
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The screen asks for the storage permission when it starts.
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        // Request code 112 with a denied result; getting back the same request object shows no new
        // request was made.
        chat.onRequestPermissionsResult(112, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(asked, shadowOf(chat).getLastRequestedPermission());
    }

    @Test
    public void recycledConversationRowShowsAReadOneInNormalWeight() {
        // Gson's fromJson parses leniently, so the unquoted keys and single quotes are accepted.
        List<Conversation> conversations = Arrays.asList(new Gson().fromJson(
                "[{isRead:false,users:[{name:'Bina Buyer'}]},{isRead:true,users:[{name:'Sita Seller'}]}]", Conversation[].class));
        Context list = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        AdapterConversation adapter = new AdapterConversation(list, conversations);
        // One holder is bound to both items, as recycling does: unread gives bold, then read must
        // reset it to normal.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(list), 0);
        TextView name = row.itemView.findViewById(R.id.name);
        adapter.onBindViewHolder(row, 0);
        assertEquals(Typeface.BOLD, name.getTypeface().getStyle());
        adapter.onBindViewHolder(row, 1);
        assertEquals(Typeface.NORMAL, name.getTypeface().getStyle());
    }
}
