/*
 * Connects ProductDetailActivity's view fields and click methods to the views in its layout. The
 * constructor looks up each id under the given root view, casts it to the field's type and stores
 * it in the activity. Five views also get listeners that call bid, buyNow, addToCart, sendMessage
 * and openStore. unbind reverses all of this once: it nulls the activity's fields, removes the
 * listeners and drops its own references.
 */
package com.selroren.ui.product.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.selroren.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private ProductDetailActivity target;

    /**
     * These five references exist only so unbind can remove the listeners. The send_message and
     * fab views have no field in the activity at all.
     */
    private View auctionBidView;
    private View buyNowView;
    private View addToCartView;
    private View sendMessageView;
    private View openStoreView;

    @UiThread
    public ProductDetailActivity_ViewBinding(ProductDetailActivity target,
                                             View view) {
        this.target = target;

        // These are required lookups: a missing id or a wrong view type fails here with the quoted
        // description, rather than leaving a null field behind.
        target.mViewPager = Utils.findRequiredViewAsType(view,
                R.id.container, "field 'mViewPager'",
                ViewPager.class);
        target.toolbar = Utils.findRequiredViewAsType(view,
                R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
        target.auctionTime = Utils.findRequiredViewAsType(view,
                R.id.auction_time, "field 'auctionTime'",
                TextView.class);
        // auction_bid is both a field and a click target, so the view is fetched once, then cast
        // for the field, then given the listener.
        View auctionBidSource = Utils.findRequiredView(view,
                R.id.auction_bid, "field 'auctionBid' and method 'bid'");
        target.auctionBid = Utils.castView(auctionBidSource,
                R.id.auction_bid, "field 'auctionBid'",
                TextView.class);
        auctionBidView = auctionBidSource;
        // The debouncing listener drops a repeat click that comes right after one it has accepted,
        // so a double tap does not open two bid dialogs.
        auctionBidSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.bid();
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(view,
                R.id.tabs, "field 'tabLayout'",
                TabLayout.class);
        target.sliderLayout = Utils.findRequiredViewAsType(view,
                R.id.slider, "field 'sliderLayout'",
                SliderLayout.class);
        target.llAuction = Utils.findRequiredViewAsType(view,
                R.id.ll_auction, "field 'llAuction'",
                LinearLayout.class);
        target.llPurchase = Utils.findRequiredViewAsType(view,
                R.id.ll_purchase, "field 'llPurchase'",
                LinearLayout.class);
        View buyNowSource = Utils.findRequiredView(view,
                R.id.buy_now, "field 'buyNow' and method 'buyNow'");
        target.buyNow = Utils.castView(buyNowSource,
                R.id.buy_now, "field 'buyNow'",
                TextView.class);
        buyNowView = buyNowSource;
        // Routes buy_now clicks to buyNow with the same debouncing.
        buyNowSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.buyNow();
            }
        });
        View addToCartSource = Utils.findRequiredView(view,
                R.id.add_to_cart, "field 'addToCart' and method 'addToCart'");
        target.addToCart = Utils.castView(addToCartSource,
                R.id.add_to_cart, "field 'addToCart'",
                TextView.class);
        addToCartView = addToCartSource;
        // Routes add_to_cart clicks to addToCart.
        addToCartSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.addToCart();
            }
        });
        target.collapsingToolbarLayout =
                Utils.findRequiredViewAsType(view, R.id.toolbar_layout,
                        "field 'collapsingToolbarLayout'",
                        CollapsingToolbarLayout.class);
        // send_message and fab are click-only: the activity gets no field for them, only the
        // listener.
        sendMessageView = Utils.findRequiredView(view, R.id.send_message, "method 'sendMessage'");
        sendMessageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.sendMessage();
            }
        });
        // The fab view opens the vendor store through openStore.
        openStoreView = Utils.findRequiredView(view, R.id.fab, "method 'openStore'");
        openStoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openStore();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailActivity target = this.target;
        // A second unbind call throws. The target is cleared before the fields, so the check above
        // catches any repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.toolbar = null;
        target.auctionTime = null;
        target.auctionBid = null;
        target.tabLayout = null;
        target.sliderLayout = null;
        target.llAuction = null;
        target.llPurchase = null;
        target.buyNow = null;
        target.addToCart = null;
        target.collapsingToolbarLayout = null;

        // Removing the listeners stops the views from reaching the released activity; their
        // references are then dropped.
        auctionBidView.setOnClickListener(null);
        auctionBidView = null;
        buyNowView.setOnClickListener(null);
        buyNowView = null;
        addToCartView.setOnClickListener(null);
        addToCartView = null;
        sendMessageView.setOnClickListener(null);
        sendMessageView = null;
        openStoreView.setOnClickListener(null);
        openStoreView = null;
    }
}
