/*
 * Checks how MainActivity shows the home presenter's results when data is empty or the server is
 * gone. The first test restarts the server on a seed whose lists are all empty and repoints the
 * app's API property at it, collecting snackbar texts through a hierarchy listener that start
 * installs before the screen is shown. The second loads once so categories and slides are cached,
 * stops the server, and checks that a second MainActivity shows the cached slides and categories
 * with a failure snackbar. The category tab then shows the cached parents together with the
 * failure message.
 */
package com.selroren.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.selroren.MainActivity;
import com.selroren.R;
import com.selroren.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

/** The home presenter's rules: empty lists hide their sections, errors are told, and cached categories and slides show first. */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {

    @Rule
    public StubServer server = new StubServer();

    @Test
    public void emptyListsHideTheirSections() throws Exception {
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        // Every list in the seed is empty, so each section the home screen requests comes back
        // with no items.
        Files.write(file.toPath(), "{users:[],categories:[],companies:[],products:[],flash_sales:[],slides:[],cities:[]}".getBytes());
        System.setProperty("shopserver.seed", file.getPath());
        try {
            // The rule's server began on the default seed, so it is replaced; finally clears the
            // property even if start throws, so other tests keep the default seed.
            server.server.stop();
            server.server = ShopServer.start(0, 0);
        } finally {
            System.clearProperty("shopserver.seed");
        }
        // The new server listens on its own port, so the app's API base is pointed at it.
        System.setProperty("selroren.api", server.server.apiUrl());

        List<String> snackbars = new ArrayList<>();
        MainActivity main = start(snackbars);
        // The clock moves on so that the first snackbar's way out lets the queued second one in.
        StubServer.waitUntil(() -> {
            // waitUntil checks the condition repeatedly, and each pass moves the clock 50 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return snackbars.containsAll(Arrays.asList("No data available.", "Products coming soon.."));
        });
        // The auction sections hide only after their own responses arrive, so they get a separate
        // wait.
        StubServer.waitUntil(() -> main.findViewById(R.id.ll_running).getVisibility() == View.GONE
                && main.findViewById(R.id.ll_coming).getVisibility() == View.GONE);
        assertEquals(View.GONE, main.findViewById(R.id.pbar).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.content).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_flash_sale).getVisibility());
        // No indicator children means no slide was added.
        assertEquals(0, ((SliderLayout) main.findViewById(R.id.slider)).getPagerIndicator().getChildCount());
        // Empty lists never get an adapter, so each of these stays null.
        assertNull(((RecyclerView) main.findViewById(R.id.rv_category)).getAdapter());
        assertNull(((RecyclerView) main.findViewById(R.id.rv_stores)).getAdapter());
        assertNull(((RecyclerView) main.findViewById(R.id.rv_product)).getAdapter());
    }

    @Test
    public void failuresAreToldAndCachedCategoriesAndSlidesShowFirst() {
        // A first launch with the server up fills the cache with four categories and three slides.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubServer.waitUntil(() -> ((RecyclerView) first.findViewById(R.id.rv_category)).getAdapter() != null
                && ((SliderLayout) first.findViewById(R.id.slider)).getPagerIndicator().getChildCount() == 3);

        // The server goes away; the next start shows the categories and slides it had, and the failure.
        server.server.stop();
        List<String> snackbars = new ArrayList<>();
        MainActivity main = start(snackbars);
        // Only the cached sections can show; the failed requests report "Connection failed.".
        StubServer.waitUntil(() -> snackbars.contains("Connection failed."));
        assertEquals(View.GONE, main.findViewById(R.id.pbar).getVisibility());
        SliderLayout slider = main.findViewById(R.id.slider);
        assertEquals(3, slider.getPagerIndicator().getChildCount());
        slider.stopAutoCycle();
        slider.setCurrentPosition(0, false);
        assertEquals("Big Electronics Sale", slider.getCurrentSlider().getDescription());
        RecyclerView categories = main.findViewById(R.id.rv_category);
        // Lets the category rows bind before one is read by position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(4, categories.getAdapter().getItemCount());
        assertEquals("Electronics", ((TextView) categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());
        // The flash sale section stays hidden, since it is not among the cached data shown here.
        assertEquals(View.GONE, main.findViewById(R.id.ll_flash_sale).getVisibility());

        // The category browser shows the cached parents too, with the failure.
        main.findViewById(R.id.nav_category).performClick();
        // tv_message exists only once the category fragment is shown, so both parts are checked.
        StubServer.waitUntil(() -> main.findViewById(R.id.tv_message) != null
                && "Connection failed.".equals(((TextView) main.findViewById(R.id.tv_message)).getText().toString()));
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.rv_parent)).getAdapter().getItemCount());
    }

    /** Starts the main screen, noting the text of every snackbar it shows (a later one replaces an earlier at once). */
    private static MainActivity start(List<String> snackbars) {
        // Only create() runs here, so the listener is in place before any snackbar can appear.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        ((ViewGroup) controller.get().findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // A child that holds snackbar_text is a snackbar; other added views are ignored.
                TextView text = child.findViewById(R.id.snackbar_text);
                if (text != null)
                    snackbars.add(text.getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // Completes the remaining lifecycle steps that setup() would run after create.
        return controller.start().postCreate(null).resume().visible().get();
    }
}
