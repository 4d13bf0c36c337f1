package com.selroren.ui.cart;

import static com.selroren.StubServer.waitUntil;
import static com.selroren.ui.cart.ShopCalls.call;
import static com.selroren.ui.cart.ShopCalls.click;
import static com.selroren.ui.cart.ShopCalls.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selroren.MainActivity;
import com.selroren.R;
import com.selroren.StubServer;
import com.selroren.ui.login.LoginActivity;
import com.selroren.ui.profile.WishListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J12: the cart tab and the wish list show the server's items; counter, delete and checkout. */
@RunWith(RobolectricTestRunner.class)
public class OnLineCartFragmentTest {

    @Rule
    public StubServer server = new StubServer();

    @Test
    public void cartAndWishListChangeTheServerAndCheckoutOpensCheckout() throws Exception {
        server.logIn("buyer@example.com", "secret1");
        call(server, "POST", "cart", "{\"product_id\":\"6\",\"qty\":\"1\"}");
        call(server, "POST", "cart", "{\"product_id\":\"2\",\"qty\":\"2\"}");
        call(server, "POST", "wishlist", "{\"product_id\":\"9\",\"qty\":\"1\"}");

        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("open", "cart")).setup().get();
        RecyclerView rv = main.findViewById(R.id.rv_cart);
        TextView total = main.findViewById(R.id.total);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        assertEquals("Rs. 26999.0", total.getText().toString());

        // "+" on the earbuds row: the server holds quantity 2 and the screen the new total.
        click(row(rv, "Wireless Earbuds").findViewById(R.id.item_counter), "increase");
        waitUntil(() -> total.getText().toString().equals("Rs. 29998.0"));
        assertEquals("2", line(cart(), "6").get("qty").getAsString());

        // Delete the phone row: gone from the server and from the screen.
        click(row(rv, "Smartphone Lite").findViewById(R.id.delete), null);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertNull(line(cart(), "2"));
        assertEquals("Rs. 5998.0", total.getText().toString());

        // A tap on the list area opens nothing; Checkout opens the cart checkout.
        ((View) rv.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        click(main.findViewById(R.id.checkout), null);
        Intent checkout = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        assertTrue(checkout.getBooleanExtra("cart", false));

        // The wish list shows its row without a total; delete empties it on the server.
        Activity wish = Robolectric.buildActivity(WishListActivity.class).setup().get();
        RecyclerView wishRows = wish.findViewById(R.id.rv_cart);
        waitUntil(() -> wishRows.getAdapter() != null && wishRows.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, wish.findViewById(R.id.card_total).getVisibility());
        click(row(wishRows, "Cotton T-Shirt").findViewById(R.id.delete), null);
        TextView nodata = wish.findViewById(R.id.nodata);
        waitUntil(() -> nodata.getText().toString().equals("Cart is empty."));
        assertEquals(0, call(server, "GET", "wishlist", null).getAsJsonObject().size());
    }

    @Test
    public void loggedOutCartShowsTheLoginButton() {
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("open", "cart")).setup().get();
        View login = main.findViewById(R.id.open_login);
        waitUntil(() -> login.getVisibility() == View.VISIBLE);
        assertEquals("Login Required", ((TextView) main.findViewById(R.id.nodata)).getText().toString());

        click(login, null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private JsonObject cart() throws Exception {
        return call(server, "GET", "cart", null).getAsJsonObject();
    }

    private static JsonObject line(JsonObject bag, String productId) {
        for (String key : bag.keySet())
            if (bag.getAsJsonObject(key).get("id").getAsString().equals(productId))
                return bag.getAsJsonObject(key);
        return null;
    }
}
