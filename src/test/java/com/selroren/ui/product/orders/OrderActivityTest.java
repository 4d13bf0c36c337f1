package com.selroren.ui.product.orders;

import static com.selroren.StubServer.waitUntil;
import static com.selroren.ui.cart.ShopCalls.call;
import static com.selroren.ui.cart.ShopCalls.click;
import static com.selroren.ui.cart.ShopCalls.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selroren.R;
import com.selroren.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/** J14: My Orders pages; an order's detail with lines and total, its voucher upload and cancel. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    private static final String DELIVERY = "\"user\":{\"name\":\"Ram\",\"phone_number\":\"9800000001\",\"address\":\"Baneshwor\",\"city\":\"Pokhara\"}";

    @Rule
    public StubServer server = new StubServer();

    @Before
    public void logIn() throws Exception {
        server.logIn("buyer@example.com", "secret1");
    }

    @Test
    public void myOrdersPagesAndAPrepaidOrderGetsAResizedVoucherAndIsCancelled() throws Exception {
        for (int i = 0; i < 10; i++)
            buyNow("24", "cod");
        call(server, "POST", "cart", "{\"product_id\":\"12\",\"qty\":\"2\"}");
        call(server, "POST", "cart", "{\"product_id\":\"9\",\"qty\":\"1\"}");
        call(server, "POST", "user/checkout-from-cart", "{\"payment_method\":\"prepaid\"," + DELIVERY + "}");
        String id = order(0).get("id").getAsString();

        Activity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        RecyclerView rows = orders.findViewById(R.id.rv_order);
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 800);
        rows.scrollBy(0, 100000);
        waitUntil(() -> rows.getAdapter().getItemCount() == 11);

        // The newest order: its lines and total 2 x 2800 + 800.
        rows.scrollToPosition(0);
        click(row(rows, "Order#" + id), null);
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        assertEquals("Total : Rs. 6400.0", text(detail, R.id.tv_total));
        RecyclerView lines = detail.findViewById(R.id.rv_products);
        assertEquals("Rs. 5600", ((TextView) row(lines, "Summer Dress").findViewById(R.id.price)).getText().toString());
        assertEquals("Rs. 800", ((TextView) row(lines, "Cotton T-Shirt").findViewById(R.id.price)).getText().toString());

        // A picture from the gallery, 1600 x 1200, goes up 1080 wide.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.jpg");
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int y = 0; y < 1200; y++)
            for (int x = 0; x < 1600; x++)
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0x1000000));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        assertTrue(picture.length() > 1024 * 1024);
        pick(detail, picture);
        waitUntil(() -> detail.findViewById(R.id.btn_upload_voucher).getVisibility() == View.GONE && !order(0).get("voucher_path").isJsonNull());
        assertEquals("Voucher Uploaded successfully.", dialogText());
        try (Response stored = new OkHttpClient().newCall(new Request.Builder().url(order(0).get("voucher_path").getAsString()).build()).execute()) {
            byte[] bytes = stored.body().bytes();
            assertEquals(1080, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
        }

        click(detail.findViewById(R.id.btn_cancel), null);
        waitUntil(() -> "cancelled".equals(order(0).get("status").getAsString()));
        waitUntil(() -> detail.findViewById(R.id.btn_cancel).getVisibility() == View.GONE);
        assertEquals("Cancelled", text(detail, R.id.status));
    }

    @Test
    public void voucherOverOneMegabyteIsRefusedAndOneMegabyteGoesUp() throws Exception {
        buyNow("24", "prepaid");
        Activity detail = detail(0);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voucher.jpg");
        try (RandomAccessFile file = new RandomAccessFile(picture, "rw")) {
            file.setLength(1024 * 1024 + 1);
        }
        ((OrderDetailActivity) detail).presenter.deleteItem(order(0).get("id").getAsString(), picture.getPath());
        assertEquals("File too large, max 1 mb size is allowed.", dialogText());

        try (RandomAccessFile file = new RandomAccessFile(picture, "rw")) {
            file.setLength(1024 * 1024);
        }
        ((OrderDetailActivity) detail).presenter.deleteItem(order(0).get("id").getAsString(), picture.getPath());
        waitUntil(() -> !order(0).get("voucher_path").isJsonNull());
    }

    @Test
    public void onlyAnInitialOrderOffersCancel() throws Exception {
        buyNow("24", "cod");
        buyNow("23", "cod");
        call(server, "POST", "user/my-orders/" + order(0).get("id").getAsString() + "/cancel", "");
        assertEquals(View.GONE, detail(0).findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.VISIBLE, detail(1).findViewById(R.id.btn_cancel).getVisibility());
    }

    private void buyNow(String productId, String payment) throws Exception {
        call(server, "POST", "user/checkout-from-buy-now", "{\"item\":{\"product_id\":\"" + productId + "\",\"qty\":\"1\"},\"payment_method\":\"" + payment + "\"," + DELIVERY + "}");
    }

    private JsonObject order(int index) {
        try {
            return call(server, "GET", "user/my-orders", null).getAsJsonObject().getAsJsonArray("data").get(index).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the order at this row of My Orders. */
    private Activity detail(int index) {
        Activity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        RecyclerView rows = orders.findViewById(R.id.rv_order);
        waitUntil(() -> rows.getAdapter().getItemCount() > index);
        click(row(rows, "Order#" + order(index).get("id").getAsString()), null);
        return Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
    }

    /** Taps Upload Voucher and picks the picture in the gallery the chooser offers. */
    private static void pick(Activity detail, File picture) {
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] columns, String where, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                cursor.addRow(new Object[]{picture.getPath()});
                return cursor;
            }
            public String getType(Uri u) { return "image/jpeg"; }
            public Uri insert(Uri u, ContentValues values) { return null; }
            public int delete(Uri u, String where, String[] args) { return 0; }
            public int update(Uri u, ContentValues values, String where, String[] args) { return 0; }
        });
        click(detail.findViewById(R.id.btn_upload_voucher), null);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent pickIntent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        assertEquals("image/*", pickIntent.getType());
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private static String dialogText() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
