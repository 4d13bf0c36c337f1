/*
 * Hosts the login and sign-up screens as two swipeable tabs under a toolbar whose home button,
 * drawn as a close icon, finishes the activity. onCreate inflates the layout, binds the views,
 * then gives the pager an adapter that returns a LoginFragment at position 0 and a SignUpFragment
 * at any other position, and the tabs take their labels from that adapter.
 */
package com.selroren.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selroren.R;

public class LoginActivity extends AppCompatActivity {


    @BindView(R.id.container)
    ViewPager mViewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and setSupportActionBar below needs the bound toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar has just installed
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Login / Sign up");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);

        LoginPagerAdapter adapter = new LoginPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // Must come after setAdapter so the tabs can be built from the adapter's page titles.
        tabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button closes the screen, and the super call still runs for every item,
        // including home.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public class LoginPagerAdapter extends FragmentPagerAdapter {

        /**
         * Constructor
         *
         * @param fm
         *         Fragment manager
         */
        public LoginPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at two pages; getItem and getPageTitle treat every position other than 0 as
            // the sign-up page.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? new LoginFragment() : new SignUpFragment();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Login" : "Sign Up";
        }
    }

}
