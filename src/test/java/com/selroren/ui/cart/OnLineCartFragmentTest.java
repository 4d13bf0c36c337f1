/*
 * Robolectric tests of the cart tab in MainActivity and of WishListActivity against the stub
 * server. One test seeds a cart and wish list through call(), then checks the total, the counter,
 * delete and the checkout intent, comparing each change with the server through line(). Other
 * tests cover the logged-out login button and a cart load that fails behind a front server
 * answering 500.
 */
package com.selroren.ui.cart;

import static com.selroren.StubServer.waitUntil;
import static com.selroren.ui.cart.ShopCalls.call;
import static com.selroren.ui.cart.ShopCalls.click;
import static com.selroren.ui.cart.ShopCalls.front;
import static com.selroren.ui.cart.ShopCalls.open;
import static com.selroren.ui.cart.ShopCalls.row;
import static com.selroren.ui.cart.ShopCalls.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.selroren.MainActivity;
import com.selroren.R;
import com.selroren.StubServer;
import com.selroren.ui.login.LoginActivity;
import com.selroren.ui.profile.WishListActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cart tab and the wish list show the server's items; counter, delete and checkout. */
@RunWith(RobolectricTestRunner.class)
public class OnLineCartFragmentTest {

    /**
     * A fresh StubServer for each test method, so seeded carts do not leak between tests.
     */
    @Rule
    public StubServer server = new StubServer();

    @Test
    public void cartAndWishListChangeTheServerAndCheckoutOpensCheckout() throws Exception {
        server.logIn("buyer@example.com", "secret1");
        call(server, "POST", "cart", "{\"product_id\":\"6\",\"qty\":\"1\"}");
        call(server, "POST", "cart", "{\"product_id\":\"2\",\"qty\":\"2\"}");
        // The wish list gets product 9 with quantity 1, the only row checked there.
        call(server, "POST", "wishlist", "{\"product_id\":\"9\",\"qty\":\"1\"}");

        Activity main = open(MainActivity.class, new Intent().putExtra("open", "cart"));
        RecyclerView rv = main.findViewById(R.id.rv_cart);
        View root = main.getWindow().getDecorView();
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // Total at list prices: 2999 for the earbuds plus 2 × 12000 for the phones gives 26999.
        assertEquals("Rs. 26999.0", text(root, R.id.total));

        // "+" on the earbuds row: the server holds quantity 2 and the screen the new total.
        click(row(rv, "Wireless Earbuds").findViewById(R.id.item_counter), "increase");
        // One more earbud adds 2999: 26999 + 2999 = 29998.
        waitUntil(() -> text(root, R.id.total).equals("Rs. 29998.0"));
        assertEquals("2", line("cart", "6").get("qty").getAsString());

        // Delete the phone row: gone from the server and from the screen.
        click(row(rv, "Smartphone Lite").findViewById(R.id.delete), null);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertNull(line("cart", "2"));
        // Removing the two phones leaves 29998 − 24000 = 5998.
        assertEquals("Rs. 5998.0", text(root, R.id.total));

        // A tap on the list area opens nothing; Checkout opens the cart checkout.
        click((View) rv.getParent(), null);
        assertNull(shadowOf(main).getNextStartedActivity());
        click(main.findViewById(R.id.checkout), null);
        Intent checkout = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        // The "cart" extra tells checkout to use the server cart, not a Buy Now item.
        assertTrue(checkout.getBooleanExtra("cart", false));

        // The wish list shows its row without a total; delete empties it on the server.
        Activity wish = open(WishListActivity.class, new Intent());
        RecyclerView wishRows = wish.findViewById(R.id.rv_cart);
        waitUntil(() -> wishRows.getAdapter() != null && wishRows.getAdapter().getItemCount() == 1);
        // The wish list reuses the cart layout but hides the total card.
        assertEquals(View.GONE, wish.findViewById(R.id.card_total).getVisibility());
        click(row(wishRows, "Cotton T-Shirt").findViewById(R.id.delete), null);
        // After the last delete the empty message reads "Cart is empty." on the wish list too.
        waitUntil(() -> text(wish.getWindow().getDecorView(), R.id.nodata).equals("Cart is empty."));
        assertNull(line("wishlist", "9"));
    }

    @Test
    public void loggedOutCartShowsTheLoginButton() {
        Activity main = open(MainActivity.class, new Intent().putExtra("open", "cart"));
        View login = main.findViewById(R.id.open_login);
        // Logged out, the cart shows a login button instead of rows.
        waitUntil(() -> login.getVisibility() == View.VISIBLE);
        assertEquals("Login Required", text(login.getRootView(), R.id.nodata));

        click(login, null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The server's line of this product in the cart or wish list, or null. */
    private JsonObject line(String bag, String productId) {
        // The server returns an object keyed by line; each value's "id" holds the product id, so
        // this searches by value and returns null when no line matches.
        JsonObject lines = call(server, "GET", bag, null).getAsJsonObject();
        for (String key : lines.keySet())
            if (lines.getAsJsonObject(key).get("id").getAsString().equals(productId))
                return lines.getAsJsonObject(key);
        return null;
    }

    @Test
    public void cartThatFailsToLoadSaysSo() throws Exception {
        server.logIn("buyer@example.com", "secret1");
        // Only the "cart" path gets a 500 from the front server; the function returns null for
        // every other path.
        HttpServer front = front(server, path -> path.equals("cart") ? "500 {\"message\":\"Server Error\"}" : null);
        Activity main = open(MainActivity.class, new Intent().putExtra("open", "cart"));
        // A failed load shows "Connection failed." in the empty-state text.
        waitUntil(() -> text(main.getWindow().getDecorView(), R.id.nodata).equals("Connection failed."));
        front.stop(0);
    }
}
