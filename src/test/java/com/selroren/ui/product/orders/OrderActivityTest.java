/*
 * Tests My Orders and the order detail screen against a StubServer rule, with the buyer logged in
 * before each test. Orders are created through ShopCalls.call against the stub's checkout
 * endpoints, and order(server, i) reads the buyer's i-th order, newest first, to find ids and
 * check the server side. The screens are reached through ShopCalls.open, row and click, and detail
 * opens the order at a given row. pick registers a content provider that answers the media URI
 * with one path, taps the upload button and returns that URI as the chooser's result; dialogText
 * reads the latest dialog's message.
 */
package com.selroren.ui.product.orders;

import static com.selroren.StubServer.waitUntil;
import static com.selroren.ui.cart.ShopCalls.call;
import static com.selroren.ui.cart.ShopCalls.click;
import static com.selroren.ui.cart.ShopCalls.open;
import static com.selroren.ui.cart.ShopCalls.order;
import static com.selroren.ui.cart.ShopCalls.row;
import static com.selroren.ui.cart.ShopCalls.scrollToEnd;
import static com.selroren.ui.cart.ShopCalls.text;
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

import com.selroren.R;
import com.selroren.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/** My Orders pages; an order's detail with lines and total, its voucher upload and cancel. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    @Rule
    public StubServer server = new StubServer();

    @Before
    public void logIn() throws Exception {
        // Logging in before each test makes the orders that follow belong to this buyer.
        server.logIn("buyer@example.com", "secret1");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the mode the app starts in (StartApp)
    public void myOrdersPagesAndAPrepaidOrderGetsAResizedVoucherAndIsCancelled() throws Exception {
        // Ten cash-on-delivery orders fill the first page of My Orders, so the eleventh order must
        // arrive on a second page.
        for (int i = 0; i < 10; i++)
            buyNow("24", "cod");
        call(server, "POST", "cart", "{\"product_id\":\"12\",\"qty\":\"2\"}");
        call(server, "POST", "cart", "{\"product_id\":\"9\",\"qty\":\"1\"}");
        // The cart of two of product 12 and one of product 9 is checked out prepaid, which makes
        // it the newest order, index 0.
        call(server, "POST", "user/checkout-from-cart", "{\"payment_method\":\"prepaid\"}");
        String id = order(server, 0).get("id").getAsString();

        Activity orders = open(OrderActivity.class, new Intent());
        RecyclerView rows = orders.findViewById(R.id.rv_order);
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        scrollToEnd(rows);
        // Scrolling to the end loads the second page, which holds the one remaining order.
        waitUntil(() -> rows.getAdapter().getItemCount() == 11);

        // The newest order: its lines and total 2 x 2800 + 800.
        rows.scrollToPosition(0);
        click(row(rows, "Order#" + id), null);
        OrderDetailActivity detail = open(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        // The total 6400 comes from 2 x 2800 + 800 and is shown with one decimal place.
        assertEquals("Total : Rs. 6400.0", detail.tvTotal.getText().toString());
        assertEquals("Rs. 5600", text(row(detail.rvProducts, "Summer Dress"), R.id.price));
        assertEquals("Rs. 800", text(row(detail.rvProducts, "Cotton T-Shirt"), R.id.price));

        // A picture from the gallery, 1600 x 1200, goes up 1080 wide.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 1600 x 1200 bitmap is written as a JPEG at quality 100 so that there is a
            // real picture to resize.
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        pick(detail, picture);
        // The button hides and the server records a voucher path once the upload succeeds; the
        // test waits for both.
        waitUntil(() -> detail.btnUploadVoucher.getVisibility() == View.GONE && !order(server, 0).get("voucher_path").isJsonNull());
        assertEquals("Voucher Uploaded successfully.", dialogText());
        // The stored voucher is downloaded from the path the server reports, to check the width it
        // was saved at.
        try (Response stored = new OkHttpClient().newCall(new Request.Builder().url(order(server, 0).get("voucher_path").getAsString()).build()).execute()) {
            byte[] bytes = stored.body().bytes();
            assertEquals(1080, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
        }

        click(detail.btnCancel, null);
        waitUntil(() -> detail.btnCancel.getVisibility() == View.GONE);
        assertEquals("Cancelled", detail.status.getText().toString());
        // The status is checked both on screen and in the server's record of the order.
        assertEquals("cancelled", order(server, 0).get("status").getAsString());
    }

    @Test
    public void voucherOverOneMegabyteIsRefusedAndOneMegabyteGoesUp() throws Exception {
        buyNow("24", "prepaid");
        // The screen hands the (resized) picture's path to its presenter, which checks the size.
        OrderDetailActivity detail = detail(0);
        String id = order(server, 0).get("id").getAsString();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voucher.jpg");
        RandomAccessFile file = new RandomAccessFile(picture, "rw");
        // setLength makes the file 1048577 bytes, one byte over 1 MB, without writing content.
        file.setLength(1024 * 1024 + 1);
        // The presenter is called directly so that no resizing step changes the file size before
        // the check.
        detail.presenter.uploadVoucher(id, picture.getPath());
        assertEquals("File too large, max 1 mb size is allowed.", dialogText());
        assertTrue(order(server, 0).get("voucher_path").isJsonNull());

        // Exactly 1048576 bytes is accepted, so the limit includes 1 MB itself.
        file.setLength(1024 * 1024);
        file.close();
        detail.presenter.uploadVoucher(id, picture.getPath());
        waitUntil(() -> !order(server, 0).get("voucher_path").isJsonNull());
    }

    @Test
    public void pictureWithNoFileBehindItIsNotUploaded() throws Exception {
        buyNow("24", "prepaid");
        OrderDetailActivity detail = detail(0);
        // A null path in the media row stands for a picked picture with no file behind it.
        pick(detail, null);
        assertEquals("Unable to read the picked picture.", dialogText());
        assertTrue(order(server, 0).get("voucher_path").isJsonNull());
    }

    @Test
    public void onlyAnInitialOrderOffersCancel() throws Exception {
        buyNow("24", "cod");
        buyNow("23", "cod");
        // Orders come newest first, so index 0 is the order of product 23, and cancelling it
        // leaves index 1 still in its initial state.
        call(server, "POST", "user/my-orders/" + order(server, 0).get("id").getAsString() + "/cancel", "");
        assertEquals(View.GONE, detail(0).btnCancel.getVisibility());
        assertEquals(View.VISIBLE, detail(1).btnCancel.getVisibility());
    }

    private void buyNow(String productId, String payment) {
        // The body holds a single item of quantity 1 and the payment method as given.
        call(server, "POST", "user/checkout-from-buy-now", "{\"item\":{\"product_id\":\"" + productId + "\",\"qty\":\"1\"},\"payment_method\":\"" + payment + "\"}");
    }

    /** Opens the order at this row of My Orders. */
    private OrderDetailActivity detail(int index) {
        Activity orders = open(OrderActivity.class, new Intent());
        RecyclerView rows = orders.findViewById(R.id.rv_order);
        // The wait ensures the row exists before it is looked up by the order id that the server
        // reports at the same index.
        waitUntil(() -> rows.getAdapter().getItemCount() > index);
        click(row(rows, "Order#" + order(server, index).get("id").getAsString()), null);
        return open(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity());
    }

    /** Taps Upload Voucher and picks the picture in the gallery the chooser offers. */
    private static void pick(OrderDetailActivity detail, File picture) {
        // The media URI is fixed; the provider below answers any query with one row, whatever the
        // URI.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] columns, String where, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                // The row's single DATA column holds the file's path, or null when no file is
                // given.
                cursor.addRow(new Object[]{picture == null ? null : picture.getPath()});
                return cursor;
            }
            public String getType(Uri u) { return "image/jpeg"; }
            public Uri insert(Uri u, ContentValues values) { return null; }
            public int delete(Uri u, String where, String[] args) { return 0; }
            public int update(Uri u, ContentValues values, String where, String[] args) { return 0; }
        });
        click(detail.btnUploadVoucher, null);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // The chooser wraps the gallery request in EXTRA_INTENT, and the test checks that
        // request's action and type.
        Intent gallery = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK + " image/*", gallery.getAction() + " " + gallery.getType());
        // receiveResult delivers the URI as if the user had picked it, which starts the app's read
        // of the path.
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private static String dialogText() {
        // The dialog can appear after the triggering call returns, so the test waits for one
        // before reading its message.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
    }

    @Test
    public void cancelTheServerRefusesIsTold() throws Exception {
        buyNow("24", "cod");
        OrderDetailActivity detail = detail(0);
        // Cancelled meanwhile from elsewhere, so the server refuses this cancel.
        call(server, "POST", "user/my-orders/" + order(server, 0).get("id").getAsString() + "/cancel", "");
        click(detail.btnCancel, null);
        // The test waits for the progress dialog to close so the dialog it reads is the one the
        // refused request shows.
        waitUntil(() -> !detail.progressDialog.isShowing());
        // A refused cancel shows the same message as a failed connection.
        assertEquals("Connection failed.", dialogText());
    }
}
