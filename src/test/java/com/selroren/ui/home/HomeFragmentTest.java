/*
 * Checks the home feed of MainActivity against the seeded server. It waits until the slider, every
 * section list and the first ten "you may like" products have arrived, then reads rows by adapter
 * position and compares captions, titles and counts with the seed. Scrolling the NestedScrollView
 * to the bottom pages the product list from 10 to 20 to 27, after which it grows no more. Last, it
 * clicks see-all links, a store, a product and two categories, popping each started intent to
 * check its target and extras. flashEnd asks the server itself, so the expected end time follows
 * the seed.
 */
package com.selroren.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.google.gson.JsonParser;
import com.selroren.MainActivity;
import com.selroren.R;
import com.selroren.StubServer;
import com.selroren.pojo.Category;
import com.selroren.pojo.Company;
import com.selroren.pojo.Product;
import com.selroren.ui.auction.AuctionSaleActivity;
import com.selroren.ui.product.ProductListActivity;
import com.selroren.ui.product.detail.ProductDetailActivity;
import com.selroren.ui.vendor.VendorActivity;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home feed shows every section from the server, pages "you may like" at the bottom, and its links open their screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public StubServer server = new StubServer();

    @Test
    public void homeFeedShowsSectionsPagesAndOpensLinks() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The products field of this fragment is read directly to follow paging.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        RecyclerView categories = main.findViewById(R.id.rv_category);
        RecyclerView flash = main.findViewById(R.id.rv_flash_sale);
        RecyclerView stores = main.findViewById(R.id.rv_stores);
        RecyclerView running = main.findViewById(R.id.rv_auction_running);
        RecyclerView coming = main.findViewById(R.id.rv_auction_coming);
        RecyclerView fresh = main.findViewById(R.id.rv_product);
        RecyclerView below = main.findViewById(R.id.rv_below_product);
        SliderLayout slider = main.findViewById(R.id.slider);
        List<RecyclerView> lists = Arrays.asList(categories, flash, stores, running, coming, fresh, below);
        // Waits for all sources at once: a current slide, the first page of ten products, and an
        // adapter on every section list.
        StubServer.waitUntil(() -> slider.getCurrentSlider() != null && home.products.size() == 10
                && lists.stream().allMatch(list -> list.getAdapter() != null));
        // Gives the lists 100 ms of looper time to bind rows, so view holders exist for the reads
        // below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Stopping the auto cycle keeps the slider from moving between setting a position and
        // reading its caption.
        slider.stopAutoCycle();
        List<String> captions = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            slider.setCurrentPosition(i, false);
            captions.add(slider.getCurrentSlider().getDescription());
        }
        assertEquals(Arrays.asList("Big Electronics Sale", "New Fashion Arrivals", "Home Essentials"), captions);
        assertEquals("Electronics", text(categories, 0, R.id.title));
        assertEquals(4, categories.getAdapter().getItemCount());
        RecyclerView sub = main.findViewById(R.id.rv_sub_cat);
        assertEquals("Men's Clothing", text(sub, 0, R.id.title));
        assertEquals(3, sub.getAdapter().getItemCount());
        assertEquals("Himal Electronics", text(stores, 0, R.id.title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_flash_sale).getVisibility());
        // The flash sale title joins the sale name and its formatted end time with " \nEnds : ".
        assertEquals("Weekend Flash Sale \nEnds : " + flashEnd(), text(flash, 0, R.id.title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_running).getVisibility());
        assertEquals(2, running.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_coming).getVisibility());
        assertEquals("Signed First Edition", text(coming, 0, R.id.title));
        assertEquals(10, fresh.getAdapter().getItemCount());
        assertEquals(8, below.getAdapter().getItemCount());
        // The nested item list inside the first flash sale row holds three products.
        assertEquals(3, ((RecyclerView) row(flash, 0).findViewById(R.id.rv_flash_sale_item)).getAdapter().getItemCount());

        // "You may like" loads its next pages when the feed is scrolled to the bottom, until the last.
        NestedScrollView scroll = main.findViewById(R.id.nested_scroll);
        // Each scroll to the bottom loads one more page: 10, then 20, then 27, the last page
        // holding only seven.
        scrollToBottom(scroll);
        StubServer.waitUntil(() -> home.products.size() == 20);
        scrollToBottom(scroll);
        StubServer.waitUntil(() -> home.products.size() == 27);
        scrollToBottom(scroll);
        // A condition cannot wait for nothing to happen, so the clock moves 500 ms and the size
        // must still be 27.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(27, home.products.size());

        // Links: see-all lists, a store, a product and a category.
        main.findViewById(R.id.see_All_product_below_1000).performClick();
        assertTrue(next(main).getBooleanExtra("product_below_1000", false));
        idle();
        main.findViewById(R.id.see_all_new).performClick();
        assertTrue(next(main).getBooleanExtra("isNew", false));
        main.findViewById(R.id.see_all_running).performClick();
        Intent auctions = next(main);
        assertEquals(AuctionSaleActivity.class.getName(), auctions.getComponent().getClassName());
        assertEquals("running", auctions.getStringExtra("type"));
        main.findViewById(R.id.see_all_coming).performClick();
        assertEquals("coming-soon", next(main).getStringExtra("type"));

        row(stores, 0).performClick();
        Intent store = next(main);
        assertEquals(VendorActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("Himal Electronics", ((Company) store.getSerializableExtra("company")).getName());
        row(below, 0).performClick();
        Intent product = next(main);
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The product row passes its Product, whose price string must parse as an integer of at
        // most 1500.
        assertTrue(Integer.parseInt(((Product) product.getSerializableExtra("product")).getPrice()) <= 1500);
        row(categories, 0).performClick();
        Intent category = next(main);
        assertEquals(ProductListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("electronics", ((Category) category.getSerializableExtra("category")).getSlug());
        // The "list" extra carries the category's three children along with the category.
        assertEquals(3, ((List<?>) category.getSerializableExtra("list")).size());
        idle();
        // Position 3 is the last of the four categories, whose slug is books.
        row(categories, 3).performClick();
        assertEquals("books", ((Category) next(main).getSerializableExtra("category")).getSlug());
    }

    private static void scrollToBottom(NestedScrollView scroll) {
        // Lets the page just loaded lay out first, so the bottom reached includes its rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        scroll.scrollTo(0, Integer.MAX_VALUE / 2);
    }

    /** The flash sale's end time as the server holds it, in the feed's format. */
    private String flashEnd() throws Exception {
        Request request = new Request.Builder().url(server.server.apiUrl() + "flash-sales").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String end = new JsonParser().parse(response.body().string()).getAsJsonArray().get(0).getAsJsonObject().get("end_time").getAsString();
            // Reformats the server's "yyyy-MM-dd HH:mm:ss" into abbreviated month, day, year and
            // 12-hour time with AM/PM, as the feed shows it; the month name follows the default
            // locale.
            return LocalDateTime.parse(end, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).format(DateTimeFormatter.ofPattern("MMM dd, yyyy hh:mm a"));
        }
    }

    private static View row(RecyclerView list, int position) {
        // Returns the bound row view; a position that is not laid out gives a null holder and
        // throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static Intent next(MainActivity main) {
        // Pops the oldest unread started intent, so reads must follow the order of the clicks.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
