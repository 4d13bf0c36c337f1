/*
 * Hosts an OnLineCartFragment as a wish list screen. onCreate sets up the layout, title and up
 * navigation, then puts a new fragment into the content container with arguments whose "type" is
 * set to "wishlist".
 */
package com.selroren.ui.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.selroren.R;
import com.selroren.base.BaseActivity;
import com.selroren.ui.cart.OnLineCartFragment;

public class WishListActivity extends BaseActivity {

    @Override
    public void onUserLoggedIn() {

    }

    @Override
    public void onUserLoggedOut() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Wish List");
        Fragment frm = new OnLineCartFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "wishlist");
        frm.setArguments(bundle);

        // replace rather than add, so the container holds only this fragment. When the activity is
        // recreated, onCreate runs again and commits another new fragment in place of any restored
        // one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, frm)
                .commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
