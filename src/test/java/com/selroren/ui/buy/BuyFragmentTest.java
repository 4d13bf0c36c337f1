/*
 * One Robolectric test drives the BuyFragment sheet on ProductDetailActivity for product 9, which
 * is fetched straight from the stub server. It first shows the logged-out path to LoginActivity,
 * then logs in mid-test. Next it adds chosen options and a quantity to the cart, adds the product
 * to the wish list from the heart, and uses Buy Now to start CheckoutActivity with an Item.
 * openSheet and page find the newest sheet by fragment class name, chip and tap click by label and
 * then idle the main looper, and snackbar reads the sheet's message. http and line read the cart
 * or wish list back from the server with the app's stored token, so the results are checked at the
 * server and not only on screen.
 */
package com.selroren.ui.buy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selroren.MainActivity;
import com.selroren.R;
import com.selroren.StubServer;
import com.selroren.app.Preferences;
import com.selroren.pojo.Item;
import com.selroren.pojo.Product;
import com.selroren.ui.cart.CheckoutActivity;
import com.selroren.ui.login.LoginActivity;
import com.selroren.ui.product.detail.ProductDetailActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The buy sheet from a product's detail: login when logged out, add to cart, add to wish list, buy now. */
@RunWith(RobolectricTestRunner.class)
public class BuyFragmentTest {

    /**
     * A new StubServer per test, as JUnit makes a fresh instance for each test method.
     */
    @Rule
    public StubServer server = new StubServer();

    @Test
    public void sheetSendsChosenOptionsAndQuantityToCartWishListAndCheckout() throws Exception {
        // The product JSON comes straight from the server and is passed as the "product" extra, so
        // the detail screen needs no list screen first.
        Product product = new Gson().fromJson(http("products/9"), Product.class); // Cotton T-Shirt: Size S/M/L, Color White/Black
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("product", product)).setup().get();
        // Waits until the overview page exists and its heart is shown, so the later taps find
        // loaded views.
        StubServer.waitUntil(() -> page(detail, "OverviewFragment") != null
                && page(detail, "OverviewFragment").getView().findViewById(R.id.iv_wish).getVisibility() == View.VISIBLE);

        View sheet = openSheet(detail, detail.findViewById(R.id.add_to_cart));
        assertEquals("Add To Cart", ((TextView) sheet.findViewById(R.id.submit)).getText().toString());
        tap(sheet.findViewById(R.id.submit));
        // While logged out, submitting only shows a snackbar; nothing is sent to the cart.
        StubServer.waitUntil(() -> "Login in required".equals(snackbar(sheet)));
        sheet.getRootView().findViewById(R.id.snackbar_action).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Logging in while the sheet stays open shows that the sheet checks login when submitting,
        // not when it is opened.
        server.logIn("buyer@example.com", "secret1");
        chip(sheet, "Size", "M");
        chip(sheet, "Color", "Black");
        // The counter starts at 1, so two "+" taps make 3, giving "9 3 M Black".
        tap(sheet.findViewById(R.id.item_counter), "+");
        tap(sheet.findViewById(R.id.item_counter), "+");
        tap(sheet.findViewById(R.id.submit));
        StubServer.waitUntil(() -> "Added to cart successfully".equals(snackbar(sheet)));
        assertEquals("9 3 M Black", line(http("cart")));
        sheet.getRootView().findViewById(R.id.snackbar_action).performClick(); // Go to cart
        Intent cart = shadowOf(detail).getNextStartedActivity();
        // The snackbar's action restarts MainActivity with "open" set to "cart", checked here as
        // one joined string.
        assertEquals(MainActivity.class.getName() + " cart", cart.getComponent().getClassName() + " " + cart.getStringExtra("open"));

        // The heart is off for a product not in the wish list; it opens the sheet in wish-list mode.
        ImageView heart = page(detail, "OverviewFragment").getView().findViewById(R.id.iv_wish);
        // getCreatedFromResId tells which drawable the heart was set from.
        assertEquals(R.drawable.ic_fav_off, shadowOf(heart.getDrawable()).getCreatedFromResId());
        View wishSheet = openSheet(detail, heart);
        tap(wishSheet.findViewById(R.id.submit));
        StubServer.waitUntil(() -> "Added to wishlist successfully".equals(snackbar(wishSheet)));
        // No chip was tapped on this sheet, so the defaults S, White and quantity 1 are sent.
        assertEquals("9 1 S White", line(http("wishlist")));
        // A successful add switches the heart to the on drawable without reopening the page.
        assertEquals(R.drawable.ic_fav_on, shadowOf(heart.getDrawable()).getCreatedFromResId());

        View buySheet = openSheet(detail, detail.findViewById(R.id.buy_now));
        chip(buySheet, "Size", "L");
        tap(buySheet.findViewById(R.id.item_counter), "+");
        tap(buySheet.findViewById(R.id.submit));
        Intent checkout = shadowOf(detail).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        Item item = (Item) checkout.getSerializableExtra("item");
        // Buy Now hands the choice to checkout as a serializable Item: L chosen, colour left at
        // White, and one "+" from 1 makes 2.
        assertEquals("9 2 L White", item.getProduct_id() + " " + item.getQty() + " " + item.getOptions().get("size") + " " + item.getOptions().get("color"));
        // Checkout lists that one item.
        RecyclerView lines = Robolectric.buildActivity(CheckoutActivity.class, checkout).setup().get().findViewById(R.id.rv_cart);
        StubServer.waitUntil(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 1);
        // Creating and binding row 0 by hand reads its texts without waiting for the RecyclerView
        // to lay out.
        RecyclerView.ViewHolder row = lines.getAdapter().createViewHolder(lines, 0);
        lines.getAdapter().bindViewHolder(row, 0);
        assertEquals("Cotton T-Shirt, Quantity : 2", ((TextView) row.itemView.findViewById(R.id.title)).getText() + ", "
                + ((TextView) row.itemView.findViewById(R.id.qty)).getText());
    }

    /**
     * Counting fragments before the tap and waiting for more makes sure a new sheet exists, even
     * when earlier sheets are still in the manager.
     */
    private static View openSheet(ProductDetailActivity detail, View button) {
        int before = detail.getSupportFragmentManager().getFragments().size();
        tap(button);
        StubServer.waitUntil(() -> detail.getSupportFragmentManager().getFragments().size() > before);
        return page(detail, "BuyFragment").getView();
    }

    /** The newest fragment of that class with a view. */
    private static Fragment page(ProductDetailActivity detail, String name) {
        // The loop overwrites found on each match, so the last matching fragment in manager order
        // wins; null if none has a view.
        Fragment found = null;
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments())
            if (fragment.getClass().getSimpleName().equals(name) && fragment.getView() != null)
                found = fragment;
        return found;
    }

    /** Taps the chip with this label in the attribute row with this title. */
    private static void chip(View sheet, String title, String label) {
        // Matches titles by prefix, so a title with extra text after it still matches; a chip is
        // tapped in every row that matches.
        ViewGroup rows = sheet.findViewById(R.id.ll_attributes);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString().startsWith(title))
                tap(rows.getChildAt(i).findViewById(R.id.tag_container), label);
    }

    /**
     * Casts every child to TextView, so this works only on containers whose children all are.
     */
    private static void tap(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++)
            if (((TextView) parent.getChildAt(i)).getText().toString().equals(text))
                tap(parent.getChildAt(i));
    }

    private static void tap(View view) {
        view.performClick();
        // Idling runs work the click posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String snackbar(View inDialog) {
        // The snackbar is attached to the sheet window's root view; null before any is shown, so
        // waitUntil keeps polling.
        TextView text = inDialog.getRootView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The only line of a cart or wish list at the server: product id, quantity, size and colour. */
    private static String line(String list) {
        // The server returns an object with one entry per line; the assert makes the method fail
        // on zero or several lines.
        JsonObject lines = new JsonParser().parse(list).getAsJsonObject();
        assertEquals(1, lines.size());
        JsonObject line = lines.entrySet().iterator().next().getValue().getAsJsonObject();
        JsonObject options = line.getAsJsonObject("options");
        return line.get("id").getAsString() + " " + line.get("qty").getAsString() + " " + options.get("size").getAsString() + " " + options.get("color").getAsString();
    }

    private String http(String path) throws Exception {
        // Uses the token the app keeps in its preferences, so the request sees the same cart and
        // wish list as the logged-in screens.
        String token = new Preferences(RuntimeEnvironment.getApplication()).getPreferences("token");
        Request request = new Request.Builder().url(server.server.apiUrl() + path).header("Authorization", token).build();
        // try-with-resources closes the response after its body is read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
