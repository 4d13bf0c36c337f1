/*
 * Drives MainActivity under Robolectric, with the StubServer rule supplying a local shop server.
 * The test taps each bottom navigation item and checks which fragment sits in the main container.
 * It then follows the search entry into the product list. Finally it relaunches the activity with
 * an "open" extra to see where it lands. Work posted by clicks and network replies is flushed
 * through StubServer.waitUntil before each check.
 */
package com.selroren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.selroren.ui.account.ProfileFragment;
import com.selroren.ui.cart.OnLineCartFragment;
import com.selroren.ui.category.CategoryFragment;
import com.selroren.ui.home.HomeFragment;
import com.selroren.ui.product.FilterFragment;
import com.selroren.ui.product.ProductListActivity;
import com.selroren.ui.profile.WishListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen switches its four tabs, honours the "open" extra and opens the search. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The rule runs before the activity is built, so the app's URL settings already point at the
     * local server when the first screen loads.
     */
    @Rule
    public StubServer server = new StubServer();

    @Test
    public void tabsOpenExtraAndSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main) instanceof HomeFragment);
        tap(main, R.id.nav_category);
        assertTrue(shown(main) instanceof CategoryFragment);
        tap(main, R.id.nav_account);
        assertTrue(shown(main) instanceof ProfileFragment);
        // No login happened, so the Account tab must show its login panel.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login).getVisibility());
        tap(main, R.id.nav_cart);
        assertTrue(shown(main) instanceof OnLineCartFragment);
        tap(main, R.id.nav_home);
        assertTrue(shown(main) instanceof HomeFragment);

        // The search entry opens the product list with its filter dialog.
        main.findViewById(R.id.search).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), search.getComponent().getClassName());
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, search).setup().get();
        // The filter dialog is looked up by the empty tag. It appears only after posted work runs,
        // so the check keeps polling instead of asserting once.
        StubServer.waitUntil(() -> list.getSupportFragmentManager().findFragmentByTag("") instanceof FilterFragment);

        // "open"=cart shows the cart.
        MainActivity cart = Robolectric.buildActivity(MainActivity.class,
                new Intent(main, MainActivity.class).putExtra("open", "cart")).setup().get();
        assertTrue(shown(cart) instanceof OnLineCartFragment);

        // "open"=wishlist opens the wish list.
        MainActivity wish = Robolectric.buildActivity(MainActivity.class,
                new Intent(main, MainActivity.class).putExtra("open", "wishlist")).setup().get();
        // For "wishlist" the activity starts another screen instead of switching tabs, so the
        // check reads the started intent.
        assertEquals(WishListActivity.class.getName(), shadowOf(wish).getNextStartedActivity().getComponent().getClassName());
    }

    private static void tap(MainActivity main, int item) {
        main.findViewById(item).performClick();
        // A condition that is already true makes waitUntil idle the main looper exactly once. That
        // runs the work the click posted, such as a fragment commit, before the caller inspects
        // the container.
        StubServer.waitUntil(() -> true);
    }

    private static Fragment shown(FragmentActivity activity) {
        // Returns the fragment now in the main container, or null if the container is empty.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }
}
