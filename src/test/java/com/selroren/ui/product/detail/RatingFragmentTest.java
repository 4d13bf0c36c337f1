/*
 * Checks the Reviews tab of the product detail screen against a StubServer rule, with a buyer
 * logged in. The test opens product 2 from the server's own JSON, finds no reviews and a write
 * button once the server allows it, and submits stars and text through the dialog. It then reads
 * the product back from the server to check the stored fields. After the screen reloads, it checks
 * the listed review and that the write button stays hidden. reviewsTab selects the third tab and
 * waits for its fragment; product fetches a product's raw JSON straight from the API.
 */
package com.selroren.ui.product.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selroren.R;
import com.selroren.StubServer;
import com.selroren.pojo.Product;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Reviews tab lists reviews, offers writing one only when the server allows, and shows a submitted one. */
@RunWith(RobolectricTestRunner.class)
public class RatingFragmentTest {

    @Rule
    public StubServer server = new StubServer();

    @Test
    public void submittedReviewReachesTheServerInItsFieldsAndShowsAfterReload() throws Exception {
        server.logIn("buyer@example.com", "secret1");
        // The Product extra is parsed from the server's own response, so the screen starts from
        // what the server holds.
        Product product = new Gson().fromJson(product("2"), Product.class); // Smartphone Lite
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("product", product)).setup().get();
        StubServer.waitUntil(() -> !detail.progressDialog.isShowing());

        View reviews = reviewsTab(detail);
        assertEquals("No reviews yet", ((TextView) reviews.findViewById(R.id.nodata)).getText().toString());
        // The write button appears only after the server answers whether this buyer may review, so
        // its visibility is polled.
        StubServer.waitUntil(() -> reviews.findViewById(R.id.fab).getVisibility() == View.VISIBLE);
        reviews.findViewById(R.id.fab).performClick();
        // Idling the main looper shows the review dialog, which RatingFragment holds as its first
        // child fragment.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ProductDetailActivityTest.page(detail, RatingFragment.class).getChildFragmentManager().getFragments().get(0).getView();
        ((AppCompatRatingBar) dialog.findViewById(R.id.rating)).setRating(4);
        ((EditText) dialog.findViewById(R.id.et_review)).setText("Good battery, fair camera");
        dialog.findViewById(R.id.btn_submit).performClick();

        // The server keeps the stars as rating and the text as comment, on this product.
        StubServer.waitUntil(() -> !detail.progressDialog.isShowing() && product("2").contains("Good battery"));
        JsonObject review = new JsonParser().parse(product("2")).getAsJsonObject().getAsJsonArray("reviews").get(0).getAsJsonObject();
        // Stars, comment and product id are joined into one string, for example "4 <text> 2", so
        // one assertion checks all three.
        assertEquals("4 Good battery, fair camera 2", review.get("rating").getAsString() + " " + review.get("comment").getAsString()
                + " " + review.get("product_id").getAsString());

        // After the reload the tab lists the review, and the server no longer offers writing one.
        StubServer.waitUntil(() -> ProductDetailActivityTest.page(detail, RatingFragment.class) == null);
        View reloaded = reviewsTab(detail);
        RecyclerView list = reloaded.findViewById(R.id.rv_rating);
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        // The name line is only checked for its fixed prefix, since more text follows the " - ".
        assertTrue(((TextView) row.itemView.findViewById(R.id.name)).getText().toString().startsWith("Bina Buyer - "));
        assertEquals("Good battery, fair camera", ((TextView) row.itemView.findViewById(R.id.comment)).getText().toString());
        assertEquals(4f, ((AppCompatRatingBar) row.itemView.findViewById(R.id.rating)).getRating(), 0f);
        assertEquals(View.GONE, reloaded.findViewById(R.id.nodata).getVisibility());
        // Waiting a further second of wall-clock time gives a late permission answer the chance to
        // show the button before the test checks that it stayed hidden.
        long answered = System.currentTimeMillis() + 1000;
        StubServer.waitUntil(() -> System.currentTimeMillis() > answered);
        assertEquals(View.GONE, reloaded.findViewById(R.id.fab).getVisibility());
    }

    private static View reviewsTab(ProductDetailActivity detail) {
        ((TabLayout) detail.findViewById(R.id.tabs)).getTabAt(2).select();
        StubServer.waitUntil(() -> ProductDetailActivityTest.page(detail, RatingFragment.class) != null);
        return ProductDetailActivityTest.page(detail, RatingFragment.class).getView();
    }

    private String product(String id) {
        // try-with-resources closes the response after the body is read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server.server.apiUrl() + "products/" + id).build()).execute()) {
            return response.body().string();
        } catch (java.io.IOException e) {
            // The IOException becomes an AssertionError so that callers, including waitUntil
            // lambdas, need not handle a checked exception.
            throw new AssertionError(e);
        }
    }
}
