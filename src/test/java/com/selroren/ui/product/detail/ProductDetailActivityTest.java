/*
 * Follows a product from the Phones list into its detail screen, using a StubServer rule and a
 * logged-in buyer whose wish list already holds product 1 through a direct HTTP call. The test
 * checks the overview page, the three tabs, the slider opening a full-screen gallery that takes a
 * swipe and a pinch, and the floating button that opens the vendor screen. page finds a tab's
 * fragment once it has a view, and RatingFragmentTest reuses it. swipe and pinch send sequences of
 * synthetic events built by touch, which puts one pointer at each given x, half-way down the view.
 */
package com.selroren.ui.product.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selroren.R;
import com.selroren.StubServer;
import com.selroren.app.Preferences;
import com.selroren.app.TouchImageView;
import com.selroren.pojo.Category;
import com.selroren.ui.product.ProductListActivity;
import com.selroren.ui.vendor.VendorActivity;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A product's detail with its slider and gallery, tabs, wish-list heart and the seller's store. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    @Rule
    public StubServer server = new StubServer();

    @Test
    public void productTapShowsSliderGalleryTabsHeartAndStore() throws Exception {
        // Logging in leaves a token in Preferences, which the next line reads for the direct
        // request.
        server.logIn("buyer@example.com", "secret1");
        String token = new Preferences(RuntimeEnvironment.getApplication()).getPreferences("token");
        // The wish-list entry is added straight through the API with the buyer's token, so the
        // heart should load in its on state. execute().close() releases the response.
        new OkHttpClient().newCall(new Request.Builder().url(server.server.apiUrl() + "wishlist").header("Authorization", token)
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"product_id\":\"1\",\"qty\":\"1\",\"options\":{}}"))
                .build()).execute().close();

        Intent phones = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class)
                .putExtra("category", new Gson().fromJson("{\"name\":\"Phones\",\"slug\":\"phones\",\"children\":[]}", Category.class));
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, phones).setup().get();
        RecyclerView grid = list.findViewById(R.id.rv_product);
        // Three laid-out children are needed before getChildAt(0) can be clicked.
        StubServer.waitUntil(() -> grid.getChildCount() == 3);
        grid.getChildAt(0).performClick(); // Smartphone X1
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The heart's visibility is part of the wait because it shows only after the wish-list
        // state is known, which can come later than the product itself.
        StubServer.waitUntil(() -> !detail.progressDialog.isShowing() && page(detail, OverviewFragment.class) != null
                && page(detail, OverviewFragment.class).getView().findViewById(R.id.iv_wish).getVisibility() == View.VISIBLE);

        View overview = page(detail, OverviewFragment.class).getView();
        assertEquals("Smartphone X1", text(overview, R.id.title));
        assertEquals("Rs. 22500", text(overview, R.id.discounted_price));
        ImageView heart = overview.findViewById(R.id.iv_wish);
        // getCreatedFromResId shows which drawable resource the heart was given, here the on
        // state.
        assertEquals(R.drawable.ic_fav_on, shadowOf(heart.getDrawable()).getCreatedFromResId());

        TabLayout tabs = detail.findViewById(R.id.tabs);
        // The three tab titles are joined into one string so a single assertion checks their text
        // and their order.
        assertEquals("Overview Product Details Reviews", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        tabs.getTabAt(1).select();
        // Idling the main looper runs the pending tab change, so the Product Details page gets its
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Smartphone X1 from Himal Electronics.", text(page(detail, ProductDetailFragment.class).getView(), R.id.tv_highlight).trim());

        // The slider holds the two pictures; a tap on a slide opens the full-screen gallery.
        ViewGroup slides = detail.findViewById(R.id.daimajia_slider_viewpager);
        slides.getChildAt(0).performClick();
        ImageDetailActivity gallery = Robolectric.buildActivity(ImageDetailActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView count = gallery.findViewById(R.id.count);
        assertEquals("1/2", count.getText().toString());
        ViewPager pages = gallery.findViewById(R.id.view_pager);
        // After the swipe settles, the counter must move to the second of the two pictures.
        swipe(pages);
        assertEquals("2/2", count.getText().toString());

        // The test takes the pager's second child as the second picture's view; its image loads
        // asynchronously, hence the wait.
        TouchImageView picture = (TouchImageView) pages.getChildAt(1);
        StubServer.waitUntil(() -> picture.getDrawable() != null);
        float fitted = scale(picture);
        pinch(picture);
        // The x scale of the image matrix must grow by more than 10% after the pinch.
        assertTrue(scale(picture) > fitted * 1.1f);

        // The store button; the Reviews page has a view with the same id.
        ViewGroup screen = (ViewGroup) detail.findViewById(R.id.app_bar).getParent();
        ((FloatingActionButton) screen.getChildAt(screen.getChildCount() - 1)).performClick();
        // This intent comes from the floating button, found as the last child of the app bar's
        // parent, so the Reviews page's view with the same id is not hit.
        Intent store = shadowOf(detail).getNextStartedActivity();
        VendorActivity vendor = Robolectric.buildActivity(VendorActivity.class, store).setup().get();
        // The vendor screen's title is set only after the store loads, so the test polls it.
        StubServer.waitUntil(() -> "Himal Electronics".equals(vendor.getTitle().toString()));
    }

    static Fragment page(ProductDetailActivity detail, Class<?> type) {
        // Fragments that have no view, because they are not yet created or already torn down, are
        // skipped, so a null result means that page is not showing.
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment) && fragment.getView() != null)
                return fragment;
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static float scale(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // MSCALE_X is the horizontal zoom that the image view is applying.
        return values[Matrix.MSCALE_X];
    }

    /** One finger across the pager, right to left. */
    private static void swipe(View view) {
        long time = SystemClock.uptimeMillis();
        // The finger goes down at x 280, then five moves of 52 px each reach x 20, and it lifts at
        // 60 ms: a 260 px right-to-left fling.
        touch(view, time, MotionEvent.ACTION_DOWN, 280);
        for (int i = 1; i <= 5; i++)
            touch(view, time + i * 10, MotionEvent.ACTION_MOVE, 280 - i * 52);
        touch(view, time + 60, MotionEvent.ACTION_UP, 20);
        // Advancing the looper clock by one second lets the pager's settle animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Two fingers moving apart. */
    private static void pinch(View view) {
        long time = SystemClock.uptimeMillis();
        // Shifting 1 into the pointer-index bits makes the POINTER_DOWN and POINTER_UP events
        // refer to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(view, time, MotionEvent.ACTION_DOWN, 60);
        // The fingers start 200 px apart, at x 60 and x 260. Each of the four moves spreads them
        // by a further 40 px in each direction, ending at -100 and 420, 520 px apart.
        touch(view, time + 10, MotionEvent.ACTION_POINTER_DOWN | second, 60, 260);
        for (int i = 1; i <= 4; i++)
            touch(view, time + 10 + i * 10, MotionEvent.ACTION_MOVE, 60 - i * 40, 260 + i * 40);
        // The second finger lifts first, then the first, in the order the touch stream requires.
        touch(view, time + 60, MotionEvent.ACTION_POINTER_UP | second, -100, 420);
        touch(view, time + 70, MotionEvent.ACTION_UP, -100);
    }

    /** One touch event with a finger at each x, half-way down the view. */
    private static void touch(View view, long time, int action, float... xs) {
        int[] ids = new int[xs.length];
        MotionEvent.PointerCoords[] fingers = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            // Pointer ids run from 0 to n-1 in the same order as the xs.
            ids[i] = i;
            fingers[i] = new MotionEvent.PointerCoords();
            fingers[i].x = xs[i];
            fingers[i].y = view.getHeight() / 2f;
        }
        // The down time equals each event's own time. The other arguments are meta state 0, x and
        // y precision 1, and device, edge flags, source and flags 0.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, xs.length, ids, fingers, 0, 1, 1, 0, 0, 0, 0));
    }
}
