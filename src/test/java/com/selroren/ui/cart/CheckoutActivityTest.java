/*
 * Robolectric tests of CheckoutActivity reached from the cart or from a Buy Now Item, all run
 * after a @Before login. They read and set the activity's own fields (form inputs, city spinner,
 * payment radios, totals) directly. fill and select enter the form and let the spinner callback
 * run. assertRefused checks a field error with no dialog opened. submitCode goes from the
 * confirmation dialog through the phone verification sheet, and confirmWithCode then expects the
 * screen to finish and start OrderActivity. Orders are read back from the server with order(), and
 * one test puts a front server before the stub to fail the first buy-now checkout.
 */
package com.selroren.ui.cart;

import static com.selroren.StubServer.waitUntil;
import static com.selroren.ui.cart.ShopCalls.call;
import static com.selroren.ui.cart.ShopCalls.click;
import static com.selroren.ui.cart.ShopCalls.front;
import static com.selroren.ui.cart.ShopCalls.open;
import static com.selroren.ui.cart.ShopCalls.order;
import static com.selroren.ui.cart.ShopCalls.row;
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
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.selroren.MainActivity;
import com.selroren.R;
import com.selroren.StubServer;
import com.selroren.pojo.Item;
import com.selroren.ui.product.orders.OrderActivity;
import com.selroren.ui.product.orders.PaymentDetailActivity;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Checkout from the cart or buy-now, with the delivery form, COD by city, OTP and My Orders. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest {

    @Rule
    public StubServer server = new StubServer();

    @Before
    public void logIn() throws Exception {
        // Every test here runs logged in; the cart, checkout and verification calls act for this
        // buyer.
        server.logIn("buyer@example.com", "secret1");
    }

    @Test
    public void cartCheckoutWithCodIsVerifiedByCodeAndOpensMyOrders() {
        call(server, "POST", "cart", "{\"product_id\":\"6\",\"qty\":\"1\"}");
        call(server, "POST", "cart", "{\"product_id\":\"2\",\"qty\":\"1\"}");
        Activity main = open(MainActivity.class, new Intent().putExtra("open", "cart"));
        // The cart shows list prices: earbuds 2999 plus phone 12000 gives 14999.
        waitUntil(() -> text(main.getWindow().getDecorView(), R.id.total).equals("Rs. 14999.0"));
        click(main.findViewById(R.id.checkout), null);

        // The checkout shows the discounted prices: 2999 -> ceil(2999 / 2) = 1500, + 13% tax = 1695.
        CheckoutActivity checkout = open(CheckoutActivity.class, shadowOf(main).getNextStartedActivity());
        // Checkout shows 1695 for the earbuds and 12000 for the phone, 13695 in all, so checkout
        // prices differ from the cart's.
        waitUntil(() -> checkout.tvTotal.getText().toString().equals("Rs. 13695.0"));
        assertEquals("Rs. 1695  (50% Discount + 13% Tax)", text(row(checkout.rvCart, "Wireless Earbuds"), R.id.price));
        assertEquals("Rs. 12000", text(row(checkout.rvCart, "Smartphone Lite"), R.id.price));

        // City index 0 is stored as Kathmandu, as the order checked below shows.
        fill(checkout, "Ram Thapa", "9800000001", "Baneshwor", 0);
        click(checkout.rbCod, null);
        click(checkout.checkout, null);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // For COD the neutral payment-detail button is hidden.
        assertEquals(View.GONE, confirm.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        Activity orders = confirmWithCode(checkout, confirm);

        JsonObject order = order(server, 0);
        assertEquals("cod", order.get("payment_method").getAsString());
        assertEquals("Kathmandu", order.getAsJsonObject("shipment_details").get("city").getAsString());
        assertEquals(2, order.getAsJsonArray("items").size());
        // A placed order empties the server cart.
        assertEquals(0, call(server, "GET", "cart", null).getAsJsonObject().size());
        RecyclerView orderRows = orders.findViewById(R.id.rv_order);
        waitUntil(() -> orderRows.getAdapter().getItemCount() == 1);
        row(orderRows, "Order#" + order.get("id").getAsString());
    }

    @Test
    public void codOnlyWhereTheCityAllowsItElsePrepaidWithPaymentDetail() {
        CheckoutActivity checkout = open(CheckoutActivity.class, buyNow("12"));
        // Waits for both the item list and the four cities, since both arrive separately.
        waitUntil(() -> checkout.rvCart.getAdapter() != null && checkout.spnCities.getCount() == 4);
        assertEquals("Rs. 1582  (50% Discount + 13% Tax)", text(row(checkout.rvCart, "Summer Dress"), R.id.price));

        RadioButton cod = checkout.rbCod;
        // At city index 2 COD is disabled and the prepaid choice is checked instead.
        fill(checkout, "Sita Gurung", "9800000001", "Lakeside", 2);
        assertFalse(cod.isEnabled());
        assertTrue(checkout.rbPreorder.isChecked());
        select(checkout, 1);
        assertTrue(cod.isEnabled());
        // City 3, where COD is off again, stays selected and is stored as Biratnagar in the order
        // below.
        select(checkout, 3);
        assertFalse(cod.isEnabled());

        click(checkout.checkout, null);
        // The neutral button opens PaymentDetailActivity; the test then taps checkout again to get
        // a fresh confirmation.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL), null);
        assertEquals(PaymentDetailActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());

        click(checkout.checkout, null);
        confirmWithCode(checkout, (AlertDialog) ShadowDialog.getLatestDialog());
        JsonObject order = order(server, 0);
        assertEquals("prepaid", order.get("payment_method").getAsString());
        assertEquals("Biratnagar", order.getAsJsonObject("shipment_details").get("city").getAsString());
        assertEquals("12", order.getAsJsonArray("items").get(0).getAsJsonObject().get("product_id").getAsString());
    }

    @Test
    public void deliveryFormRefusesEmptyFieldsAndAWrongPhone() {
        CheckoutActivity checkout = open(CheckoutActivity.class, buyNow("3"));
        waitUntil(() -> checkout.spnCities.getCount() == 4);

        // Each fill sets all fields, so every check has exactly one bad field: here the empty
        // name.
        fill(checkout, "", "9800000001", "Baneshwor", 0);
        assertRefused(checkout, checkout.tlFullName, "Name is required.");
        // Eight digits instead of ten.
        fill(checkout, "Ram Thapa", "98000001", "Baneshwor", 0);
        assertRefused(checkout, checkout.tlPhoneNumber, "Phone number should be 10 digit number.");
        fill(checkout, "Ram Thapa", "9800000001", "", 0);
        assertRefused(checkout, checkout.tlAddress, "Address is Required.");

        fill(checkout, "Ram Thapa", "9800000001", "Baneshwor", 0);
        click(checkout.checkout, null);
        // With all fields valid the confirmation dialog shows.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The intent BuyFragment's Buy Now sends. */
    private static Intent buyNow(String productId) {
        // An empty options map stands for a product with no choices; quantity 1.
        Item item = new Item();
        item.setProduct_id(productId);
        item.setQty("1");
        item.setOptions(new HashMap<>());
        return new Intent().putExtra("item", item);
    }

    private static void fill(CheckoutActivity checkout, String name, String phone, String address, int city) {
        checkout.etFullName.setText(name);
        checkout.etPhoneNumber.setText(phone);
        checkout.etAddress.setText(address);
        // The city is set last because select also idles the looper, which runs any callbacks from
        // the text changes as well.
        select(checkout, city);
    }

    private static void select(CheckoutActivity checkout, int city) {
        checkout.spnCities.setSelection(city);
        // Idling 100 ms lets the spinner's selection callback run, which is what enables or
        // disables COD.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void assertRefused(CheckoutActivity checkout, TextInputLayout field, String error) {
        // Clearing recorded dialogs makes a null below mean the click opened none.
        ShadowDialog.reset();
        click(checkout.checkout, null);
        assertEquals(error, String.valueOf(field.getError()));
        assertNull(ShadowDialog.getLatestDialog());
        // Clearing the error keeps it from carrying over into the next check.
        field.setError(null);
    }

    /** Yes on the confirmation, the code sent by SMS typed into the sheet; returns the My Orders screen. */
    private Activity confirmWithCode(CheckoutActivity checkout, AlertDialog confirm) {
        submitCode(checkout, confirm, null);
        // Order placement is asynchronous, so the test polls for the started activity before
        // checking that checkout finished.
        waitUntil(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        assertTrue(checkout.isFinishing());
        Intent next = shadowOf(checkout).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        return open(OrderActivity.class, next);
    }

    /** Yes on the confirmation, then the given code (null: the one sent by SMS) typed into the sheet. */
    private void submitCode(CheckoutActivity checkout, AlertDialog confirm, String code) {
        // Resetting toasts lets the wait below match only the toast from this round's send.
        ShadowToast.reset();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE), null);
        List<Fragment> fragments = checkout.getSupportFragmentManager().getFragments();
        // The verification sheet is taken as the last fragment added to checkout.
        View sheet = fragments.get(fragments.size() - 1).getView();
        assertTrue(text(sheet, R.id.number).contains("9800000001"));
        click(sheet.findViewById(R.id.btn_send_verification), null);
        waitUntil(() -> "Your verification code has been sent to 9800000001".equals(ShadowToast.getTextOfLatestToast()));
        ((TextInputLayout) sheet.findViewById(R.id.tl_verify_code)).getEditText().setText(code == null ? server.smsCode("9800000001") : code);
        click(sheet.findViewById(R.id.btn_submit), null);
    }

    @Test
    public void wrongCodeOrFailedOrderIsToldAndTheFormStaysToTryAgain() throws Exception {
        AtomicBoolean failed = new AtomicBoolean();
        // getAndSet makes only the first buy-now checkout return a failed status; other paths, and
        // later calls, get null from the function.
        HttpServer front = front(server, path -> path.equals("user/checkout-from-buy-now") && !failed.getAndSet(true) ? "200 {\"status\":\"failed\"}" : null);
        CheckoutActivity checkout = open(CheckoutActivity.class, buyNow("12"));
        waitUntil(() -> checkout.rvCart.getAdapter() != null && checkout.spnCities.getCount() == 4);
        fill(checkout, "Sita Gurung", "9800000001", "Lakeside", 1);

        // Round one types a wrong code, so verification fails; round two verifies, but the first
        // order call is failed by the front server.
        for (String told : new String[]{"Unable to verify phone number.", "Unable to place order."}) {
            click(checkout.checkout, null);
            submitCode(checkout, (AlertDialog) ShadowDialog.getLatestDialog(), told.contains("verify") ? "wrong" : null);
            waitUntil(() -> told.equals(ShadowToast.getTextOfLatestToast()));
            // After each failure the form stays shown, checkout stays open and no screen is
            // started, so the buyer can retry.
            assertEquals(View.VISIBLE, checkout.llContent.getVisibility());
            assertFalse(checkout.isFinishing());
            assertNull(shadowOf(checkout).getNextStartedActivity());
        }
        // Neither failed round created an order.
        assertEquals(0, call(server, "GET", "user/my-orders", null).getAsJsonObject().getAsJsonArray("data").size());

        click(checkout.checkout, null);
        // The failure has been used up, so this third try places the order.
        confirmWithCode(checkout, (AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals("12", order(server, 0).getAsJsonArray("items").get(0).getAsJsonObject().get("product_id").getAsString());
        // Stops the front server started for this test.
        front.stop(0);
    }
}
