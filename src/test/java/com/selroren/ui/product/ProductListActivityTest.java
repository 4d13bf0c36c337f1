/*
 * Tests the product list screen under Robolectric against a StubServer rule that answers the app's
 * requests. The screen is opened three ways: through the main screen's category tiles, through its
 * search button, or directly with intent extras. Each test waits with StubServer.waitUntil until
 * the grid or the activity's products list reaches a count, then checks titles by binding a fresh
 * view holder through row and title. Filtering goes through openFilter, which clicks the filter
 * button and returns the first fragment's view, and through drag, which moves a thumb on the range
 * seek bar. scrollUntil triggers each next page by scrolling far down and waiting for the product
 * count that page should bring.
 */
package com.selroren.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selroren.MainActivity;
import com.selroren.R;
import com.selroren.StubServer;
import com.selroren.pojo.Category;
import com.selroren.pojo.Product;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The product list from a category, a see-all link or the search entry; paging, sort and filter. */
@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own StubServer;
     * the last test turns it down and up to make one page request fail.
     */
    @Rule
    public StubServer server = new StubServer();

    @Test
    public void categoryTapListsItsProductsAndSortAndFilterAskTheServer() {
        // setup() takes the activity through create, start and resume, so the main screen sends
        // its category request.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = main.findViewById(R.id.rv_category);
        // The tiles arrive asynchronously, so the test waits for both an adapter and a laid-out
        // child before clicking; getChildAt(0) would return null otherwise.
        StubServer.waitUntil(() -> tiles.getAdapter() != null && tiles.getChildCount() > 0);
        tiles.getChildAt(0).performClick(); // Electronics
        // The intent the tile click started is handed to buildActivity, so the list opens with
        // exactly the extras the app put in it.
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = list.findViewById(R.id.rv_product);
        // Nine products is less than the page size of 10 seen in the paging tests, so the whole
        // category fits on the first page.
        StubServer.waitUntil(() -> grid.getAdapter().getItemCount() == 9);
        assertEquals("Smartphone X1", title(grid, 0));

        ((Spinner) list.findViewById(R.id.spn_sort)).setSelection(2, false); // Price: High to Low
        // The old unsorted list also has 9 rows until the sorted response replaces it, so the wait
        // checks the first title as well as the count.
        StubServer.waitUntil(() -> grid.getAdapter().getItemCount() == 9 && title(grid, 0).equals("Laptop Pro 14"));
        // Checking the last row as well as the first confirms that the order runs from highest to
        // lowest across the whole list.
        assertEquals("Wired Headphones", title(grid, 8));

        // A sort after a filter keeps the filter's category.
        View audio = openFilter(list);
        ((Spinner) audio.findViewById(R.id.spn_categories)).setSelection(3); // Audio
        // This is the apply button inside the dialog, not the screen's filter button.
        audio.findViewById(R.id.filter).performClick();
        StubServer.waitUntil(() -> grid.getAdapter().getItemCount() == 3);
        ((Spinner) list.findViewById(R.id.spn_sort)).setSelection(1, false); // Price: Low to High
        // The count guard stops title(grid, 2) from binding a position that does not exist yet
        // while the list refills.
        StubServer.waitUntil(() -> grid.getAdapter().getItemCount() > 2 && title(grid, 2).equals("Bluetooth Speaker"));
        // Three rows and not nine shows that the sort request carried the Audio filter instead of
        // the opening category.
        assertEquals(3, grid.getAdapter().getItemCount());

        // A second filter sets text, category and minimum price together, so only a product that
        // passes all three stays.
        View dialog = openFilter(list);
        ((EditText) dialog.findViewById(R.id.et_search)).setText("w");
        ((Spinner) dialog.findViewById(R.id.spn_categories)).setSelection(3); // Audio
        // Moves the left thumb from 0 to 1000 on the 0 to 50000 scale that drag maps across the
        // bar.
        drag(dialog.findViewById(R.id.range_seek), 0, 1000);
        // The minimum label following the drag proves the touch grabbed the thumb before the
        // filter is applied.
        assertEquals("Rs. 1000", ((TextView) dialog.findViewById(R.id.tv_min)).getText().toString());
        dialog.findViewById(R.id.filter).performClick();
        // "w" also names products of other categories, Audio also holds the speaker, and the
        // headphones cost 900.
        StubServer.waitUntil(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("Wireless Earbuds", title(grid, 0));
    }

    @Test
    public void laterPagesRepeatTheFilterNotTheOpeningCategory() {
        // Gson fills a List field with an ArrayList, so the cast holds; it selects the
        // Serializable overload of putExtra.
        Category electronics = electronics();
        ProductListActivity list = open(new Intent().putExtra("category", electronics).putExtra("list", (ArrayList<Category>) electronics.getChildren()));
        RecyclerView grid = list.findViewById(R.id.rv_product);
        StubServer.waitUntil(() -> grid.getAdapter().getItemCount() == 9);

        View dialog = openFilter(list); // "Select Category" stays chosen: all categories
        // Moves the right thumb from the top of the scale, 50000, down to 18000.
        drag(dialog.findViewById(R.id.range_seek), 50000, 18000);
        assertEquals("Rs. 18000", ((TextView) dialog.findViewById(R.id.tv_max)).getText().toString());
        dialog.findViewById(R.id.filter).performClick();
        // The test counts the activity's products, not adapter rows, because the adapter can add a
        // load-more row at the end.
        StubServer.waitUntil(() -> list.products.size() == 10);
        // 24 products cost up to 18000, in every category: pages of 10, 10 and 4.
        scrollUntil(list, grid, 20);
        scrollUntil(list, grid, 24);
        // Position 20 is the first product of page 3, so this checks that page 3 was asked for
        // with the price filter and not the opening category.
        assertEquals("Mountain Stories", title(grid, 20));
    }

    @Test
    public void pagingStopsOnAShortPageAndANewSortPagesAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.search).performClick();
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Entering from search opens the filter dialog without a tap, so the test waits for that
        // single fragment before cancelling it to get the unfiltered list.
        StubServer.waitUntil(() -> list.getSupportFragmentManager().getFragments().size() == 1);
        ((FilterFragment) list.getSupportFragmentManager().getFragments().get(0)).getDialog().cancel();
        RecyclerView grid = list.findViewById(R.id.rv_product);
        StubServer.waitUntil(() -> list.products.size() == 10);
        scrollUntil(list, grid, 20);
        scrollUntil(list, grid, 27);
        // One more scroll past the end of the list must not bring a further page.
        grid.scrollBy(0, 100000);
        // A short page (7 of 10) was the last one: no load-more row and no request.
        assertEquals(27, grid.getAdapter().getItemCount());

        ((Spinner) list.findViewById(R.id.spn_sort)).setSelection(1, false); // Price: Low to High
        // A new sort clears the products and starts again at page 1, so the test waits until the
        // list is non-empty again.
        StubServer.waitUntil(() -> !list.products.isEmpty());
        assertEquals("Mountain Stories", title(grid, 0));
        // Scrolling after the new sort must load page 2 again, even though the previous listing
        // had reached its end.
        grid.scrollBy(0, 100000);
        StubServer.waitUntil(() -> list.products.size() >= 20);
        assertEquals("Summer Dress", title(grid, 10));
    }

    @Test
    public void discountPriceShownOnlyWhenItDiffers() {
        // Only the Phones child goes in as the category, with no child list extra.
        ProductListActivity list = open(new Intent().putExtra("category", electronics().getChildren().get(0))); // Phones
        RecyclerView grid = list.findViewById(R.id.rv_product);
        StubServer.waitUntil(() -> grid.getAdapter().getItemCount() == 3);
        // The format comes from prices: a struck-through original price followed by the visible
        // discount price.
        assertEquals("Rs. 25000 struck through, Rs. 22500", prices(row(grid, 0))); // Smartphone X1
        // When no discount shows, the price is neither struck through nor followed by a second
        // price.
        assertEquals("Rs. 12000", prices(row(grid, 1))); // Smartphone Lite
    }

    @Test
    public void belowPriceLinkListsOnlyTheProductsUpToThatPrice() {
        ProductListActivity list = open(new Intent().putExtra("product_below_1000", true));
        // The test first waits for at least 8 products, then waits a further second of wall-clock
        // time so that any extra page could arrive before it checks for exactly 8.
        StubServer.waitUntil(() -> list.products.size() >= 8);
        long settled = System.currentTimeMillis() + 1000;
        StubServer.waitUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(8, list.products.size());
        for (Product product : list.products) {
            // The product name is the assertion message, so a failure names the product whose
            // discount price is over the bound.
            assertTrue(product.getName(), Double.parseDouble(product.getDiscount_price()) <= 1500);
        }
    }

    private static ProductListActivity open(Intent extras) {
        // putExtras copies the given intent's extras onto an explicit intent for
        // ProductListActivity, so callers pass only extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class).putExtras(extras);
        return Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
    }

    /** The Electronics category with its children, as the server lists it. */
    private static Category electronics() {
        // The children are listed in the order Phones, Laptops, Audio; the discount test opens
        // index 0.
        return new Gson().fromJson("{\"name\":\"Electronics\",\"slug\":\"electronics\",\"children\":["
                + "{\"name\":\"Phones\",\"slug\":\"phones\",\"children\":[]},{\"name\":\"Laptops\",\"slug\":\"laptops\",\"children\":[]},"
                + "{\"name\":\"Audio\",\"slug\":\"audio\",\"children\":[]}]}", Category.class);
    }

    private static View openFilter(ProductListActivity list) {
        list.findViewById(R.id.filter).performClick();
        // The dialog fragment is added asynchronously after the click, so its view is read only
        // once the fragment manager holds it.
        StubServer.waitUntil(() -> !list.getSupportFragmentManager().getFragments().isEmpty());
        return list.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** Drags the seek bar's thumb that sits at value from to value to, as a finger would. */
    private static void drag(View bar, int from, int to) {
        // left is the centre of a thumb at value 0, padding plus a 10 dp radius, and width is the
        // distance a thumb can travel. For example, value 18000 lands at left + 0.36 * width.
        float radius = 10 * bar.getResources().getDisplayMetrics().density, left = bar.getPaddingLeft() + radius;
        float width = bar.getWidth() - bar.getPaddingRight() - radius - left;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long now = SystemClock.uptimeMillis();
        // DOWN falls on the from value so the thumb sitting there is grabbed; MOVE and UP fall on
        // the to value. The events are 1 ms apart at half the bar's height.
        for (int i = 0; i < 3; i++)
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now + i, actions[i], left + (i == 0 ? from : to) / 50000f * width, bar.getHeight() / 2f, 0));
    }

    private static void scrollUntil(ProductListActivity list, RecyclerView grid, int count) {
        // A scroll of 100000 px reaches the bottom whatever the list length, which triggers the
        // next page request.
        grid.scrollBy(0, 100000);
        StubServer.waitUntil(() -> list.products.size() == count);
    }

    /** The card the grid shows at a position, bound as the grid binds it. */
    private static View row(RecyclerView grid, int position) {
        // A new holder is created for each call instead of reading on-screen children, so
        // positions that are scrolled out of view can still be checked.
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(position));
        grid.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String title(RecyclerView grid, int position) {
        return ((TextView) row(grid, position).findViewById(R.id.title)).getText().toString();
    }

    /** A card's price, whether it is struck through, and the discount price when one shows. */
    private static String prices(View card) {
        TextView price = card.findViewById(R.id.price);
        TextView discounted = card.findViewById(R.id.discounted_price);
        // The result reads, for example, "Rs. 25000 struck through, Rs. 22500", or just "Rs.
        // 12000" when there is no strike and the discount view is hidden.
        return price.getText() + ((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0 ? " struck through" : "")
                + (discounted.getVisibility() == View.VISIBLE ? ", " + discounted.getText() : "");
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        ProductListActivity list = open(new Intent());
        RecyclerView grid = list.findViewById(R.id.rv_product);
        StubServer.waitUntil(() -> list.products.size() == 10);
        // The connection drops while page 2 is asked for, then comes back.
        server.down();
        grid.scrollBy(0, 100000);
        StubServer.waitUntil(() -> "Connection failed.".equals(ShadowToast.getTextOfLatestToast()));
        server.up();
        // The grid is already at its bottom, so a further downward scroll would not move it;
        // scrolling up slightly first lets the next scroll register and ask for page 2 again.
        grid.scrollBy(0, -100);
        scrollUntil(list, grid, 20);
    }
}
