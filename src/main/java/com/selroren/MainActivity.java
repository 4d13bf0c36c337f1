/*
 * Hosts the app's four tab fragments in R.id.main_container and switches between them from the
 * bottom navigation, one fragment at a time. Every tab selection goes through showTab, which
 * builds a fresh fragment and replaces whatever was shown. On a first launch onCreate reads the
 * "open" extra. For "cart" it selects nav_cart, so the listener and showTab run. Any other value
 * shows Home first and may then start the wish list on top. The search box starts
 * ProductListActivity with "openSearch" set.
 */
package com.selroren;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.selroren.ui.account.ProfileFragment;
import com.selroren.ui.cart.OnLineCartFragment;
import com.selroren.ui.category.CategoryFragment;
import com.selroren.ui.home.HomeFragment;
import com.selroren.ui.product.ProductListActivity;
import com.selroren.ui.profile.WishListActivity;

/**
 * Main screen: Home, Categories, Cart and Account tabs under a search entry. The "open" extra
 * ("cart" or "wishlist") shows the cart tab or opens the wish list.
 */
public class MainActivity extends AppCompatActivity {

    BottomNavigationView navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        navigation = findViewById(R.id.navigation);
        // Returning true lets the bar mark the tapped item as selected.
        navigation.setOnNavigationItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });
        findViewById(R.id.search).setOnClickListener(v ->
                startActivity(new Intent(this, ProductListActivity.class).putExtra("openSearch", true)));

        // After a recreation the fragment manager restores the shown tab and the extra was handled.
        if (savedInstanceState == null) {
            String open = getIntent().getStringExtra("open");
            // Home is skipped for "cart" because selecting nav_cart in handleOpen fires the
            // listener, which shows the cart tab; showing Home first would only add a transaction
            // replaced at once.
            if (!"cart".equals(open)) {
                showTab(R.id.nav_home);
            }
            handleOpen(open);
        }
    }

    private void handleOpen(String open) {
        if ("cart".equals(open)) {
            navigation.setSelectedItemId(R.id.nav_cart);
        } else if ("wishlist".equals(open)) {
            startActivity(new Intent(this, WishListActivity.class));
        }
    }

    /**
     * Any id other than category, cart or account, nav_home included, falls through to the Home
     * tab.
     */
    private void showTab(int itemId) {
        Fragment fragment;
        if (itemId == R.id.nav_category) {
            fragment = new CategoryFragment();
        } else if (itemId == R.id.nav_cart) {
            fragment = new OnLineCartFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", "cart");
            fragment.setArguments(bundle);
        } else if (itemId == R.id.nav_account) {
            fragment = new ProfileFragment();
        } else {
            fragment = new HomeFragment();
        }
        // replace removes the previous tab's fragment, so a tab's state is not kept when the user
        // switches away and comes back.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragment)
                .commit();
    }
}
