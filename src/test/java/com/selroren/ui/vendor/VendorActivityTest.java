package com.selroren.ui.vendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.selroren.MainActivity;
import com.selroren.R;
import com.selroren.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A store card on Home opens the seller's store: company header and its products, paged. */
@RunWith(RobolectricTestRunner.class)
public class VendorActivityTest {

    @Rule
    public StubServer server = new StubServer();

    @Test
    public void storeCardShowsCompanyHeaderAndPagesItsProducts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView stores = main.findViewById(R.id.rv_stores);
        StubServer.waitUntil(() -> stores.getAdapter() != null && stores.getAdapter().getItemCount() == 3);
        stores.scrollToPosition(2); // the user swipes the store strip to the third card
        StubServer.waitUntil(() -> stores.findViewHolderForAdapterPosition(2) != null);
        RecyclerView.ViewHolder card = stores.findViewHolderForAdapterPosition(2);
        assertEquals("Trader Home Goods", ((TextView) card.itemView.findViewById(R.id.title)).getText().toString());
        card.itemView.performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        VendorActivity store = Robolectric.buildActivity(VendorActivity.class, opened).setup().get();
        RecyclerView grid = store.findViewById(R.id.rv_product);
        StubServer.waitUntil(() -> grid.getAdapter().getItemCount() == 10 && store.name.getText().length() > 0);
        assertEquals("Trader Home Goods", store.name.getText().toString());
        assertEquals("Furniture, kitchenware and books.", store.description.getText().toString());
        SliderLayout slides = store.findViewById(R.id.slider);
        assertEquals(2, slides.getPagerIndicator().getChildCount());
        assertTrue(slides.getCurrentSlider().getUrl().matches(".*/storage/(green|yellow)\\.png")); // the company's two pictures

        // With the server gone, a store opened then stops its spinner and tells the failure, and the
        // next page fails; once the server is back, the next scroll asks for that page again.
        server.down();
        VendorActivity down = Robolectric.buildActivity(VendorActivity.class, opened).setup().get();
        StubServer.waitUntil(() -> "Connection failed.".equals(snackbar(down)));
        assertEquals(View.GONE, down.pbar.getVisibility());
        grid.scrollBy(0, 100000);
        StubServer.waitUntil(() -> "Connection failed.".equals(snackbar(store)));
        server.up();
        grid.scrollBy(0, -100);

        // The company has 12 products: a page of 10, then a short page of 2, then no more.
        grid.scrollBy(0, 100000);
        StubServer.waitUntil(() -> grid.getAdapter().getItemCount() == 12);
        grid.scrollBy(0, 100000);
        long later = System.currentTimeMillis() + 1000;
        StubServer.waitUntil(() -> System.currentTimeMillis() > later);
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals("Signed First Edition", ((TextView) row(grid, 11).findViewById(R.id.title)).getText().toString());
    }

    private static String snackbar(VendorActivity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static android.view.View row(RecyclerView grid, int position) {
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(position));
        grid.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }
}
