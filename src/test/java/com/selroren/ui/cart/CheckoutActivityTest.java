package com.selroren.ui.cart;

import static com.selroren.StubServer.waitUntil;
import static com.selroren.ui.cart.ShopCalls.call;
import static com.selroren.ui.cart.ShopCalls.click;
import static com.selroren.ui.cart.ShopCalls.row;
import static com.selroren.ui.cart.ShopCalls.smsDuring;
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selroren.MainActivity;
import com.selroren.R;
import com.selroren.StubServer;
import com.selroren.pojo.Item;
import com.selroren.ui.product.orders.OrderActivity;
import com.selroren.ui.product.orders.PaymentDetailActivity;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J13: checkout from the cart or buy-now, with the delivery form, COD by city, OTP and My Orders. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest {

    @Rule
    public StubServer server = new StubServer();

    @Before
    public void logIn() throws Exception {
        server.logIn("buyer@example.com", "secret1");
    }

    @Test
    public void cartCheckoutWithCodIsVerifiedByCodeAndOpensMyOrders() throws Exception {
        call(server, "POST", "cart", "{\"product_id\":\"6\",\"qty\":\"1\"}");
        call(server, "POST", "cart", "{\"product_id\":\"2\",\"qty\":\"1\"}");
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("open", "cart")).setup().get();
        TextView cartTotal = main.findViewById(R.id.total);
        waitUntil(() -> cartTotal.getText().toString().equals("Rs. 14999.0"));
        click(main.findViewById(R.id.checkout), null);

        // The checkout shows the discounted prices: 2999 -> ceil(2999 / 2) = 1500, + 13% tax = 1695.
        Activity checkout = open(shadowOf(main).getNextStartedActivity());
        RecyclerView rows = checkout.findViewById(R.id.rv_cart);
        TextView total = checkout.findViewById(R.id.total);
        waitUntil(() -> total.getText().toString().equals("Rs. 13695.0"));
        assertEquals("Rs. 1695  (50% Discount + 13% Tax)", text(row(rows, "Wireless Earbuds"), R.id.price));
        assertEquals("Rs. 12000", text(row(rows, "Smartphone Lite"), R.id.price));

        fill(checkout, "Ram Thapa", "9800000001", "Baneshwor", 0);
        click(checkout.findViewById(R.id.rb_cod), null);
        click(checkout.findViewById(R.id.checkout), null);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, confirm.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        Activity orders = confirmWithCode(checkout, confirm);

        JsonObject order = call(server, "GET", "user/my-orders", null).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("cod", order.get("payment_method").getAsString());
        assertEquals("Kathmandu", order.getAsJsonObject("shipment_details").get("city").getAsString());
        assertEquals(2, order.getAsJsonArray("items").size());
        assertEquals(0, call(server, "GET", "cart", null).getAsJsonObject().size());
        RecyclerView orderRows = orders.findViewById(R.id.rv_order);
        waitUntil(() -> orderRows.getAdapter().getItemCount() == 1);
        orderRows.measure(0, 0);
        orderRows.layout(0, 0, 1080, 2000);
        assertEquals("Order#" + order.get("id").getAsString(), text(orderRows.getChildAt(0), R.id.bill_id));
    }

    @Test
    public void codOnlyWhereTheCityAllowsItElsePrepaidWithPaymentDetail() throws Exception {
        Activity checkout = open(buyNow("12"));
        RecyclerView rows = checkout.findViewById(R.id.rv_cart);
        waitUntil(() -> rows.getAdapter() != null && ((Spinner) checkout.findViewById(R.id.spn_cities)).getCount() == 4);
        assertEquals("Rs. 1582  (50% Discount + 13% Tax)", text(row(rows, "Summer Dress"), R.id.price));

        RadioButton cod = checkout.findViewById(R.id.rb_cod);
        RadioButton prepaid = checkout.findViewById(R.id.rb_preorder);
        fill(checkout, "Sita Gurung", "9800000001", "Lakeside", 2);
        assertFalse(cod.isEnabled());
        assertTrue(prepaid.isChecked());
        select(checkout, 1);
        assertTrue(cod.isEnabled());
        select(checkout, 3);
        assertFalse(cod.isEnabled());

        click(checkout.findViewById(R.id.checkout), null);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_NEUTRAL), null);
        assertEquals(PaymentDetailActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());

        click(checkout.findViewById(R.id.checkout), null);
        confirmWithCode(checkout, (AlertDialog) ShadowDialog.getLatestDialog());
        JsonObject order = call(server, "GET", "user/my-orders", null).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("prepaid", order.get("payment_method").getAsString());
        assertEquals("Biratnagar", order.getAsJsonObject("shipment_details").get("city").getAsString());
        assertEquals("12", order.getAsJsonArray("items").get(0).getAsJsonObject().get("product_id").getAsString());
    }

    @Test
    public void deliveryFormRefusesEmptyFieldsAndAWrongPhone() {
        Activity checkout = open(buyNow("3"));
        waitUntil(() -> ((Spinner) checkout.findViewById(R.id.spn_cities)).getCount() == 4);

        fill(checkout, "", "9800000001", "Baneshwor", 0);
        assertRefused(checkout, R.id.tl_full_name, "Name is required.");
        fill(checkout, "Ram Thapa", "98000001", "Baneshwor", 0);
        assertRefused(checkout, R.id.tl_phone, "Phone number should be 10 digit number.");
        fill(checkout, "Ram Thapa", "98000000a1", "Baneshwor", 0);
        assertRefused(checkout, R.id.tl_phone, "Phone number should be 10 digit number.");
        fill(checkout, "Ram Thapa", "9800000001", "", 0);
        assertRefused(checkout, R.id.tl_address, "Address is Required.");

        fill(checkout, "Ram Thapa", "9800000001", "Baneshwor", 0);
        click(checkout.findViewById(R.id.checkout), null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The intent BuyFragment's Buy Now sends. */
    private static Intent buyNow(String productId) {
        Item item = new Item();
        item.setProduct_id(productId);
        item.setQty("1");
        item.setOptions(new HashMap<>());
        return new Intent().putExtra("item", item);
    }

    private static Activity open(Intent intent) {
        return Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
    }

    private static void fill(Activity checkout, String name, String phone, String address, int city) {
        ((EditText) checkout.findViewById(R.id.et_full_name)).setText(name);
        ((EditText) checkout.findViewById(R.id.et_phone_number)).setText(phone);
        ((EditText) checkout.findViewById(R.id.et_address)).setText(address);
        select(checkout, city);
    }

    private static void select(Activity checkout, int city) {
        ((Spinner) checkout.findViewById(R.id.spn_cities)).setSelection(city);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void assertRefused(Activity checkout, int field, String error) {
        ShadowDialog.reset();
        click(checkout.findViewById(R.id.checkout), null);
        assertEquals(error, String.valueOf(((TextInputLayout) checkout.findViewById(field)).getError()));
        assertNull(ShadowDialog.getLatestDialog());
        ((TextInputLayout) checkout.findViewById(field)).setError(null);
    }

    /** Yes on the confirmation, the code sent by SMS typed into the sheet; returns the My Orders screen. */
    private Activity confirmWithCode(Activity checkout, AlertDialog confirm) {
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE), null);
        Fragment sheet = ((AppCompatActivity) checkout).getSupportFragmentManager().getFragments().get(0);
        assertTrue(text(sheet.getView(), R.id.number).contains("9800000001"));
        String code = smsDuring(() -> {
            click(sheet.getView().findViewById(R.id.btn_send_verification), null);
            waitUntil(() -> "Your verification code has been sent to 9800000001".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        });
        ((TextInputLayout) sheet.getView().findViewById(R.id.tl_verify_code)).getEditText().setText(code);
        click(sheet.getView().findViewById(R.id.btn_submit), null);
        waitUntil(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        Intent next = shadowOf(checkout).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(checkout.isFinishing());
        return Robolectric.buildActivity(OrderActivity.class, next).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
