/*
 * Checks the category browser against a server whose seed gains a third category level for this
 * class only. The class setup writes an edited copy of the seed file and hands its path over in
 * the shopserver.seed property, and the class teardown clears it. The test opens the category tab
 * of MainActivity, picks parents, expands a child to show its own children, and follows a leaf to
 * ProductListActivity, checking both the intent's category and the products loaded for it. The
 * helpers idle the main looper and read a row's title by adapter position.
 */
package com.selroren.ui.category;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selroren.MainActivity;
import com.selroren.R;
import com.selroren.StubServer;
import com.selroren.pojo.Category;
import com.selroren.ui.product.ProductListActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Parents on the left, the chosen parent's children on the right, which expand; a leaf opens its products. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    /**
     * A new server for each test, created after seedWithThirdLevel has already set the seed
     * property.
     */
    @Rule
    public StubServer server = new StubServer();

    /** The seed with a third level: Phones gets Smartphones (products 1, 2) and Feature Phones (product 3). */
    @BeforeClass
    public static void seedWithThirdLevel() throws Exception {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // The first child of the first top-level category, which the assertions below show to be
        // Phones.
        JsonObject phones = seed.getAsJsonArray("categories").get(0).getAsJsonObject()
                .getAsJsonArray("children").get(0).getAsJsonObject();
        // Adding "children" turns Phones from a leaf into a parent of two leaves, ids 111 and 112.
        phones.add("children", new JsonParser().parse(
                "[{id:111,name:'Smartphones',slug:'smartphones'},{id:112,name:'Feature Phones',slug:'feature-phones'}]"));
        JsonArray products = seed.getAsJsonArray("products");
        // Retags the first three seed products: i = 0 and 1 become "smartphones" and i = 2 becomes
        // "feature-phones", so the Feature Phones leaf later lists exactly one product.
        for (int i = 0; i < 3; i++)
            products.get(i).getAsJsonObject().addProperty("category", i < 2 ? "smartphones" : "feature-phones");
        // A temporary copy leaves the repository seed unchanged; deleteOnExit removes it when the
        // JVM ends.
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("shopserver.seed", file.getPath());
    }

    @AfterClass
    public static void clearSeed() {
        // Cleared so that later test classes in the same JVM get the default seed again.
        System.clearProperty("shopserver.seed");
    }

    @Test
    public void parentsChildrenExpandAndLeafOpensProducts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_category).performClick();
        // The category views exist only after the navigation click has been handled, so wait
        // before looking them up.
        StubServer.waitUntil(() -> main.findViewById(R.id.rv_parent) != null);
        RecyclerView parents = main.findViewById(R.id.rv_parent);
        RecyclerView children = main.findViewById(R.id.rv_subcat);
        // All four parents must arrive before rows can be read; layout() then lets the view
        // holders bind.
        StubServer.waitUntil(() -> parents.getAdapter() != null && parents.getAdapter().getItemCount() == 4);
        layout();
        assertEquals("Fashion", text(parents, 1));
        assertEquals("Phones", text(children, 0)); // the first parent is shown at once

        // Position 1 is Fashion; its three children replace those of the first parent, with Shoes
        // last.
        row(parents, 1).performClick();
        layout();
        assertEquals(3, children.getAdapter().getItemCount());
        assertEquals("Shoes", text(children, 2));

        row(parents, 0).performClick();
        layout();
        // Each child row holds its own nested list, which stays hidden until that row is clicked.
        RecyclerView phones = row(children, 0).findViewById(R.id.rv_sub_cat);
        assertEquals(View.GONE, phones.getVisibility());
        row(children, 0).performClick();
        layout();
        phones = row(children, 0).findViewById(R.id.rv_sub_cat);
        assertEquals(View.VISIBLE, phones.getVisibility());
        assertEquals("Feature Phones", text(phones, 1));

        // Clicking a leaf starts ProductListActivity instead of expanding, passing the Category as
        // the "category" extra.
        row(phones, 1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("feature-phones", ((Category) open.getSerializableExtra("category")).getSlug());
        // The captured intent is replayed into a real ProductListActivity, so its product request
        // uses the feature-phones slug.
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, open).setup().get();
        RecyclerView products = list.findViewById(R.id.rv_product);
        StubServer.waitUntil(() -> products.getAdapter().getItemCount() == 1);
        layout();
        assertEquals("Feature Phone", text(products, 0));
    }

    private static void layout() {
        // Runs the main-looper tasks due within the next 100 ms, so RecyclerView layouts and
        // adapter updates finish before rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // would throw here, so callers run layout() first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.title)).getText().toString();
    }
}
