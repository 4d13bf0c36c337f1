package com.selroren.ui.auction;

import static com.selroren.StubServer.waitUntil;
import static com.selroren.ui.cart.ShopCalls.call;
import static com.selroren.ui.cart.ShopCalls.click;
import static com.selroren.ui.cart.ShopCalls.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selroren.R;
import com.selroren.StubServer;
import com.selroren.ui.product.detail.ProductDetailActivity;
import com.selroren.ui.profile.MyAuctionSalesActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** J10: auction lists, the countdown on an auction product, a bid, and My Auction Bids paging. */
@RunWith(RobolectricTestRunner.class)
public class AuctionSaleActivityTest {

    @Rule
    public StubServer server = new StubServer();

    @Test
    public void runningAuctionIsBidOnAndTheBidShowsInMyAuctionBids() throws Exception {
        server.logIn("buyer@example.com", "secret1");
        RecyclerView coming = list("coming-soon");
        waitUntil(() -> coming.getAdapter() != null);
        assertEquals(1, coming.getAdapter().getItemCount());
        row(coming, "Signed First Edition");
        RecyclerView running = list("running");
        waitUntil(() -> running.getAdapter() != null);
        assertEquals(2, running.getAdapter().getItemCount());

        // The camera's auction ends 72 hours after the server started: the detail counts down to it.
        click(row(running, "Vintage Camera"), null);
        Activity detail = detail(shadowOf((Activity) running.getContext()).getNextStartedActivity());
        assertTrue(text(detail, R.id.auction_time).matches("02:23:59:[0-5]\\d"));

        bid(detail, "15500");
        waitUntil(() -> count(server) == 1);

        // The bid shows in My Auction Bids; with 12 bids the list pages to the 12th.
        for (int price = 8100; price <= 9100; price += 100)
            call(server, "POST", "user/auction-sales", "product_id=26&price=" + price);
        Activity bids = Robolectric.buildActivity(MyAuctionSalesActivity.class).setup().get();
        RecyclerView rows = bids.findViewById(R.id.rv_order);
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 800);
        rows.scrollBy(0, 100000);
        waitUntil(() -> rows.getAdapter().getItemCount() == 12);
        rows.scrollToPosition(11);
        View mine = row(rows, "Vintage Camera");
        assertEquals("Your Bid  : 15500", ((TextView) mine.findViewById(R.id.status)).getText().toString());
        assertEquals("Maximum Bid  : 15500", ((TextView) mine.findViewById(R.id.item_title)).getText().toString());
    }

    @Test
    public void countdownEndsAtTheAuctionEndAndThenRefusesBids() throws Exception {
        server.logIn("buyer@example.com", "secret1");
        RecyclerView running = list("running");
        waitUntil(() -> running.getAdapter() != null);
        click(row(running, "Vintage Camera"), null);
        Activity detail = detail(shadowOf((Activity) running.getContext()).getNextStartedActivity());

        // The clock passes the end (72 hours after the server started); the timer's next message finishes it.
        ShadowSystemClock.advanceBy(Duration.ofHours(72));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.reset();
        click(detail.findViewById(R.id.auction_bid), null);
        assertEquals("Bid time expired.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    private static RecyclerView list(String type) {
        Activity activity = Robolectric.buildActivity(AuctionSaleActivity.class, new Intent().putExtra("type", type)).setup().get();
        return activity.findViewById(R.id.rv_auction);
    }

    private static Activity detail(Intent intent) {
        Activity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        waitUntil(() -> detail.findViewById(R.id.ll_auction).getVisibility() == View.VISIBLE && text(detail, R.id.auction_time).contains(":"));
        return detail;
    }

    private static void bid(Activity detail, String amount) {
        click(detail.findViewById(R.id.auction_bid), null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText(amount);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE), null);
    }

    private static EditText editText(View view) {
        if (view instanceof EditText)
            return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    private static int count(StubServer server) {
        try {
            return call(server, "GET", "user/my-auction-sales", null).getAsJsonObject().getAsJsonArray("data").size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
