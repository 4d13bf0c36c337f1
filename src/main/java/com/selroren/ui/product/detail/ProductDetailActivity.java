/*
 * Shows one product's detail screen: an image slider, three tabs built from the product, and
 * either purchase buttons or an auction panel with a live countdown. The product passed in the
 * launching intent fills the title and the first pages, and then the presenter is asked to load
 * the same product by id. showProduct swaps in the loaded copy and rebuilds the slider, the panels
 * and the pager, so the tab fragments are created again from the fresh object. The product field
 * is shared state: the click handlers, the pager adapter and the countdown all read whichever copy
 * is current. Reviews written in the rating tab come back through the ReviewListener callback and
 * go to the presenter.
 */
package com.selroren.ui.product.detail;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.selroren.R;
import com.selroren.app.Utilities;
import com.selroren.base.BaseActivity;
import com.selroren.pojo.Auction;
import com.selroren.pojo.Product;
import com.selroren.pojo.Sliders;
import com.selroren.ui.buy.BuyFragment;
import com.selroren.ui.login.LoginActivity;
import com.selroren.ui.message.MessageActivity;
import com.selroren.ui.product.ProductListContract;
import com.selroren.ui.product.ProductListPresenter;
import com.selroren.ui.vendor.VendorActivity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class ProductDetailActivity extends BaseActivity implements ProductListContract.ProductListView,
        RatingFragment.ReviewListener {

    @Inject
    ProductListPresenter presenter;
    @BindView(R.id.container)
    ViewPager mViewPager;
    /**
     * Replaced in showProduct; an adapter reads the activity's product field at the moment it
     * creates a page, not when the adapter is built.
     */
    private DetailPagerAdapter pagerAdapter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.auction_time)
    TextView auctionTime;
    @BindView(R.id.auction_bid)
    TextView auctionBid;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.slider)
    SliderLayout sliderLayout;
    @BindView(R.id.ll_auction)
    LinearLayout llAuction;
    @BindView(R.id.ll_purchase)
    LinearLayout llPurchase;
    @BindView(R.id.buy_now)
    TextView buyNow;
    @BindView(R.id.add_to_cart)
    TextView addToCart;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Starts as the intent's copy and is replaced by the presenter's result, so the handlers below
     * see the loaded data once it arrives.
     */
    Product product;
    /**
     * Shared by showProgress and hideProgress; their isShowing checks make repeated show or hide
     * calls harmless.
     */
    ProgressDialog progressDialog;
    /**
     * End of the auction in epoch milliseconds, set by startAuctionCountdown; it stays 0 until an
     * end date parses.
     */
    long auctionEndMillis = 0;
    long currentTimeMillis;
    /**
     * End minus now at the moment the countdown starts; used as the timer's total length.
     */
    long remainingMillis;
    boolean isAuctionRunning = false;
    /**
     * Only one countdown runs at a time: startAuctionCountdown cancels the previous timer before
     * it makes a new one, and onDestroy cancels the last.
     */
    CountDownTimer timer;

    /**
     * Opens a dialog with a digits-only field; "Bid" hands the field to placeBid and "Cancel" just
     * closes the dialog.
     */
    @OnClick
    void bid() {
        final EditText etAmount = new EditText(this);
        etAmount.setHint("Enter your bid here");
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this)
                .setTitle("Auction Sale")
                .setView(etAmount)
                .setPositiveButton("Bid", (dialogInterface, i) -> placeBid(etAmount, dialogInterface, i))
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * A bid is sent only when it is strictly greater than the current maximum auction price; an
     * equal amount gets a toast instead. Empty input, non-numeric text or a number beyond int
     * range makes parseInt throw, and then gets the same toast.
     */
    private void placeBid(EditText etAmount, DialogInterface dialogInterface, int i) {
        try {
            int amount = Integer.parseInt(etAmount.getText().toString());
            // Example: with a current maximum of 500, an entry of 501 is sent and an entry of 500
            // is refused.
            if (amount > product.getMax_auction_price()) {
                presenter.placeBid(product.getId(), amount);
            } else {
                Utilities.toast(this, "Please enter price greater than "+product.getMax_auction_price());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utilities.toast(this, "Please enter price greater than "+product.getMax_auction_price());
        }
    }

    /**
     * Does nothing until a product is present, toasts when out_of_stock is exactly "1", and
     * otherwise opens BuyFragment in "buynow" mode with the current product.
     */
    @OnClick
    void buyNow() {
        if (product == null) return;
        if (product.getOut_of_stock().equals("1")) {
            Utilities.toast(this, "Out of stock");
            return;
        }
        BuyFragment buyFragment = new BuyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", product);
        bundle.putString("type", "buynow");
        buyFragment.setArguments(bundle);
        buyFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Same checks as buyNow, but the sheet opens in "cart" mode.
     */
    @OnClick
    void addToCart() {
        if (product == null) return;
        if (product.getOut_of_stock().equals("1")) {
            Utilities.toast(this, "Out of stock");
            return;
        }
        BuyFragment buyFragment = new BuyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", product);
        bundle.putString("type", "cart");
        buyFragment.setArguments(bundle);
        buyFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Logged-out users are sent to login. Logged-in users need a company with a non-empty owner
     * id, and that owner id, not the logged seller id, becomes the chat's "sellerId" extra.
     */
    @OnClick
    void sendMessage() {
        Intent intent;
        if (preferences.isLoggedIn()) {
            if (product == null || product.getCompany() == null || TextUtils.isEmpty(product.getCompany().getOwner_id())) {
                Utilities.toast(this, "Seller not available to chat.");
                return;
            }
            Utilities.log("Seller id " + product.getSeller_id());
            intent = new Intent(this, MessageActivity.class).putExtra("sellerId", product.getCompany().getOwner_id());
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
    }

    @OnClick
    void openStore() {
        // Opens the vendor screen for the current product's company id.
        startActivity(new Intent(this, VendorActivity.class).putExtra("id", product.getCompany_id()));
    }

    /**
     * Shows a toast and opens the login screen.
     */
    @Override
    public void showLoginRequired() {
        Utilities.toast(this, "Login Required.");
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // Views must be bound before the toolbar and layout calls below, and injection must run
        // before the presenter is used at the end.
        ButterKnife.bind(this);
        getComponent().inject(this);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading....");

        // The intent must carry a "product" extra, because its name and id are read at once.
        product = (Product) getIntent().getSerializableExtra("product");
        collapsingToolbarLayout.setTitle(product.getName());
        // This first adapter builds pages from the intent's product; showProduct replaces it once
        // the loaded record arrives.
        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(mViewPager);

        // The view is attached before the load, so the result has somewhere to go.
        presenter.attachView(this);
        presenter.loadProductById(product.getId() + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would go on updating this screen after it is gone.
        if (timer != null) timer.cancel();
        // Pairs with attachView in onCreate.
        presenter.detachView();
    }

    @Override
    public void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(String msg) {
        // Shows the message on a snackbar, then asks the presenter again for the same product id.
        showSnackbar(tabLayout, msg);
        presenter.loadProductById(product.getId() + "");
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void showProducts(List<Product> products, int count) {

    }

    @Override
    public void showAuctions(List<Auction> auctions) {

    }

    @Override
    public void showProduct(Product product) {
        Utilities.log("On Success");
        this.product = product;
        setupSlider(this.product.getImages());
        // An auction value of 1 shows the auction panel and hides the buy buttons; any other value
        // does the reverse.
        llPurchase.setVisibility(this.product.getAuction() == 1 ? View.GONE : View.VISIBLE);
        llAuction.setVisibility(this.product.getAuction() == 1 ? View.VISIBLE : View.GONE);

        // Without an end date there is no bid button and the label reads "Auction Coming Soon";
        // with one, the countdown takes over the label.
        if (this.product.getAuction_end_date() == null) {
            auctionBid.setVisibility(View.GONE);
            auctionTime.setVisibility(View.VISIBLE);
            auctionTime.setText("Auction Coming Soon");
        } else {
            auctionBid.setVisibility(View.VISIBLE);
            startAuctionCountdown();
        }

        // A new adapter makes the pager create its pages again, so every tab is built from the
        // loaded product and not the intent's copy.
        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onUserLoggedIn() {

    }

    @Override
    public void onUserLoggedOut() {

    }

    @Override
    public void onReviewSubmitted(String rating, String review) {
        Utilities.log("Rating " + rating);
        if (presenter != null) {
            presenter.submitReview(rating, review, product.getId());
        }
    }

    /**
     * Three fixed pages: overview, details and reviews. Both the page count and the tab titles
     * come from the same array, so they stay in step.
     */
    public class DetailPagerAdapter extends FragmentStatePagerAdapter {

        String[] titles = {"Overview", "Product Details", "Reviews"};

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Each page gets the product as it is when that page is created.
            Bundle bundle = new Bundle();
            bundle.putSerializable("product", product);
            if (position == 0) {
                fragment = new OverviewFragment();
            } else if (position == 1) {
                fragment = new ProductDetailFragment();
            } else {
                fragment = new RatingFragment();
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Removes the old slides first, so a repeated showProduct does not duplicate images. Each
     * image URL serves as both the picture and its caption, and tapping any slide opens the whole
     * list in the gallery.
     */
    public void setupSlider(List<Sliders> sliders) {
        sliderLayout.removeAllSliders();
        for (Sliders slider : sliders) {
            TextSliderView sliderView = new TextSliderView(this);
            sliderView.description(slider.getImage_url())
                    .image(slider.getImage_url())
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(baseSliderView -> openImageGallery(sliders, baseSliderView));
            sliderView.bundle(new Bundle());
            sliderLayout.addSlider(sliderView);
        }
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Stack);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
    }

    private void openImageGallery(List<Sliders> sliders, BaseSliderView baseSliderView) {
        // The whole slider list goes to ImageDetailActivity under the "gallery" extra.
        startActivity(new Intent(this, ImageDetailActivity.class).putExtra("gallery", (Serializable) sliders));
    }

    /**
     * Parses the end date, works out how long remains, and then either marks the bid as expired or
     * starts a one-second countdown on the auction label.
     */
    private void startAuctionCountdown() {
        // The pattern is parsed in the device's default time zone, as SimpleDateFormat does when
        // none is set.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them into
        // the next year.
        dateFormat.setLenient(false);
        String auctionEndDate = product.getAuction_end_date();
        Utilities.log("End time " + auctionEndDate);
        if (auctionEndDate == null) return;
        try {
            Date date = dateFormat.parse(auctionEndDate);
            auctionEndMillis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        currentTimeMillis = System.currentTimeMillis();
        remainingMillis = auctionEndMillis - currentTimeMillis;
        // A negative remaining time shows "Bid Time Expired" and hides the bid button; a remaining
        // time of exactly zero still starts a zero-length timer.
        if (remainingMillis < 0) {
            auctionTime.setText("Bid Time Expired");
            findViewById(R.id.auction_bid).setVisibility(View.GONE);
            return;
        }
        if (timer != null) timer.cancel();
        timer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                currentTimeMillis--;
                // Example: 90,061,000 ms left gives 90,061 s, which is 1 day with 3,661 s over;
                // that makes 1 hour, 1 minute and 1 second, shown as "01:01:01:01".
                Long time = millisUntilFinished / 1000;
                String days = String.format("%02d", time / 86400);
                String hours = String.format("%02d", time % 86400 / 3600);
                String minutes = String.format("%02d", time % 86400 % 3600 / 60);
                String seconds = String.format("%02d", time % 86400 % 3600 % 60);
                String strRemainingTime =
                        days + ":" + hours + ":" + minutes + ":" + seconds;
                auctionTime.setText(strRemainingTime);

            }

            @Override
            public void onFinish() {
                // After the end, the bid view's listener is replaced, so a tap shows a toast
                // instead of opening the bid dialog.
                findViewById(R.id.auction_bid).setOnClickListener(this::onBidExpiredClick);
            }

            private void onBidExpiredClick(View view) {
                Utilities.toast(ProductDetailActivity.this, "Bid time expired.");
            }
        };
        timer.start();
    }

}
