/*
 * Robolectric tests of the auction screens, each against a fresh StubServer. list() opens
 * AuctionSaleActivity for a "type" extra and waits for its adapter, detail() opens
 * ProductDetailActivity from the intent a row click started and waits for a ticking countdown, and
 * bid() types an amount into the bid dialog and confirms it. The tests check list counts and the
 * countdown format, that a bid reaches the server and pages into MyAuctionSalesActivity, and that
 * bids are refused once the clock passes the end or when the server rejects them. The last test
 * checks that a destroyed detail screen stops updating its time.
 */
package com.selroren.ui.auction;

import static com.selroren.StubServer.waitUntil;
import static com.selroren.ui.cart.ShopCalls.call;
import static com.selroren.ui.cart.ShopCalls.click;
import static com.selroren.ui.cart.ShopCalls.open;
import static com.selroren.ui.cart.ShopCalls.row;
import static com.selroren.ui.cart.ShopCalls.scrollToEnd;
import static com.selroren.ui.cart.ShopCalls.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Auction lists, the countdown on an auction product, a bid, and My Auction Bids paging. */
@RunWith(RobolectricTestRunner.class)
public class AuctionSaleActivityTest {

    /**
     * JUnit builds a new test-class instance per test method, so every test gets its own
     * StubServer and its own bids.
     */
    @Rule
    public StubServer server = new StubServer();

    @Test
    public void runningAuctionIsBidOnAndTheBidShowsInMyAuctionBids() throws Exception {
        // The bid and the my-auction-sales queries below act for this logged-in buyer.
        server.logIn("buyer@example.com", "secret1");
        RecyclerView coming = list("coming-soon");
        assertEquals(1, coming.getAdapter().getItemCount());
        row(coming, "Signed First Edition");
        RecyclerView running = list("running");
        assertEquals(2, running.getAdapter().getItemCount());

        // The camera's auction ends 72 hours after the server started: the detail counts down to it.
        click(row(running, "Vintage Camera"), null);
        Activity detail = detail(shadowOf((Activity) running.getContext()).getNextStartedActivity());
        // Only a few seconds have passed since the server started, so the time left is just under
        // 72 hours, which is 2 days 23 hours and some minutes; the pattern pins days and hours and
        // accepts any valid minutes and seconds.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.auction_time).matches("02:23:[0-5]\\d:[0-5]\\d"));

        bid(detail, "15500");
        // The bid is sent asynchronously, so the test polls until the server lists exactly one
        // sale for this buyer.
        waitUntil(() -> call(server, "GET", "user/my-auction-sales", null).getAsJsonObject().getAsJsonArray("data").size() == 1);

        // The bid shows in My Auction Bids; with 12 bids the list pages to the 12th.
        for (int price = 8100; price <= 9100; price += 100)
            call(server, "POST", "user/auction-sales", "product_id=26&price=" + price);
        // The loop above adds 11 bids on product 26 (8100 to 9100 in steps of 100), so with the
        // camera bid the server holds 12 sales.
        RecyclerView rows = open(MyAuctionSalesActivity.class, new Intent()).findViewById(R.id.rv_order);
        // The first page holds 10 rows.
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        // Reaching the end of the list asks for the next page, which brings the total to 12.
        scrollToEnd(rows);
        waitUntil(() -> rows.getAdapter().getItemCount() == 12);
        // Brings the 12th row into view before row() looks for the camera.
        rows.scrollToPosition(11);
        View mine = row(rows, "Vintage Camera");
        assertEquals("Your Bid  : 15500", text(mine, R.id.status));
        // No other bid was placed on the camera in this test, so the highest bid equals the
        // buyer's 15500.
        assertEquals("Maximum Bid  : 15500", text(mine, R.id.item_title));
    }

    @Test
    public void countdownEndsAtTheAuctionEndAndThenRefusesBids() throws Exception {
        server.logIn("buyer@example.com", "secret1");
        RecyclerView running = list("running");
        click(row(running, "Vintage Camera"), null);
        Activity detail = detail(shadowOf((Activity) running.getContext()).getNextStartedActivity());

        // The clock passes the end (72 hours after the server started); the timer's next message finishes it.
        ShadowSystemClock.advanceBy(Duration.ofHours(72));
        // The clock jump alone runs nothing; idling the main looper delivers the timer message
        // that is now due and ends the countdown.
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing recorded dialogs makes the null check below mean the bid button opened none.
        ShadowDialog.reset();
        click(detail.findViewById(R.id.auction_bid), null);
        // After expiry the button only shows a toast; no bid dialog appears.
        assertEquals("Bid time expired.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static RecyclerView list(String type) {
        // The "type" extra picks which auction list the activity loads, for example "running" or
        // "coming-soon".
        RecyclerView list = open(AuctionSaleActivity.class, new Intent().putExtra("type", type)).findViewById(R.id.rv_auction);
        // The adapter is set only once the list has loaded, so callers can count rows right after
        // this returns.
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    private static Activity detail(Intent intent) {
        Activity detail = open(ProductDetailActivity.class, intent);
        // Waits until the auction panel is shown and the time text contains a colon, meaning the
        // countdown has started.
        waitUntil(() -> detail.findViewById(R.id.ll_auction).getVisibility() == View.VISIBLE && text(detail.getWindow().getDecorView(), R.id.auction_time).contains(":"));
        return detail;
    }

    private static void bid(Activity detail, String amount) {
        click(detail.findViewById(R.id.auction_bid), null);
        // Needs a running auction: the click must have just opened the bid dialog, or this picks
        // up a stale or missing one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(amount);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE), null);
    }

    @Test
    public void bidTheServerRefusesIsToldToTheBidder() throws Exception {
        server.logIn("buyer@example.com", "secret1");
        RecyclerView running = list("running");
        click(row(running, "Vintage Camera"), null);
        Activity detail = detail(shadowOf((Activity) running.getContext()).getNextStartedActivity());

        // A bid of 20000 comes in meanwhile: 15500 is then too low for the server.
        call(server, "POST", "user/auction-sales", "product_id=25&price=20000");
        bid(detail, "15500");
        // A refused bid is reported with the generic "Connection failed." toast, not a
        // bid-specific message.
        waitUntil(() -> "Connection failed.".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog is dismissed even though the bid failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The buyer's only sale is the 20000 posted through call; the refused 15500 added none.
        assertEquals(1, call(server, "GET", "user/my-auction-sales", null).getAsJsonObject().getAsJsonArray("data").size());
    }

    @Test
    public void leavingTheProductStopsItsCountdown() {
        RecyclerView running = list("running");
        click(row(running, "Vintage Camera"), null);
        // Builds the activity directly instead of using open() so the test keeps the controller
        // and can pause, stop and destroy the screen.
        ActivityController<ProductDetailActivity> screen = Robolectric.buildActivity(ProductDetailActivity.class,
                shadowOf((Activity) running.getContext()).getNextStartedActivity()).setup();
        TextView time = screen.get().findViewById(R.id.auction_time);
        // Waits for the first tick before tearing down, so the captured text is a real time.
        waitUntil(() -> time.getText().toString().contains(":"));
        screen.pause().stop().destroy();
        String left = time.getText().toString();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        shadowOf(Looper.getMainLooper()).idle();
        // Five seconds later, after idling, the text is unchanged, which shows destroy stopped the
        // countdown.
        assertEquals(left, time.getText().toString());
    }
}
