/*
 * Binds HomeFragment's view fields to the views found by id in its inflated layout, and wires two
 * click targets to its seeAll and seeAllNew methods. The constructor does every lookup at once.
 * unbind later clears each field and listener, so the fragment keeps no reference to a destroyed
 * layout. Construction must come first, and unbind may run only once.
 */
package com.selroren.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.selroren.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * A null target marks this binding as cleared, which unbind checks.
     */
    private HomeFragment target;
    /**
     * Kept so unbind can remove the click listeners from these views.
     */
    private View seeAllView;
    private View seeAllNewView;

    /**
     * Must run on the main thread after the layout is inflated. findRequiredViewAsType throws
     * IllegalStateException, quoting the given description, when an id is absent or its view has
     * another class.
     */
    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;
        target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.slider, "field 'sliderLayout'", SliderLayout.class);
        target.rvPopular = Utils.findRequiredViewAsType(source, R.id.rv_popular, "field 'rvPopular'", RecyclerView.class);
        target.rvCollections = Utils.findRequiredViewAsType(source, R.id.rv_collections, "field 'rvCollections'", RecyclerView.class);
        target.rvStores = Utils.findRequiredViewAsType(source, R.id.rv_stores, "field 'rvStores'", RecyclerView.class);
        target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
        target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
        target.rvFlashSale = Utils.findRequiredViewAsType(source, R.id.rv_flash_sale, "field 'rvFlashSale'", RecyclerView.class);
        target.llFlashSale = Utils.findRequiredViewAsType(source, R.id.ll_flash_sale, "field 'llFlashSale'", LinearLayout.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        target.llComing = Utils.findRequiredViewAsType(source, R.id.ll_coming, "field 'llComing'", LinearLayout.class);
        target.llRunning = Utils.findRequiredViewAsType(source, R.id.ll_running, "field 'llRunning'", LinearLayout.class);
        target.rvAuctionComing = Utils.findRequiredViewAsType(source, R.id.rv_auction_coming, "field 'rvAuctionComing'", RecyclerView.class);
        target.rvAuctionRunning = Utils.findRequiredViewAsType(source, R.id.rv_auction_running, "field 'rvAuctionRunning'", RecyclerView.class);
        target.seeAllComing = Utils.findRequiredViewAsType(source, R.id.see_all_coming, "field 'seeAllComing'", TextView.class);
        target.seeAllRunning = Utils.findRequiredViewAsType(source, R.id.see_all_running, "field 'seeAllRunning'", TextView.class);
        target.pbar = Utils.findRequiredViewAsType(source, R.id.pbar, "field 'pbar'", ProgressBar.class);
        target.rvProductBelow = Utils.findRequiredViewAsType(source, R.id.rv_below_product, "field 'rvProductBelow'", RecyclerView.class);
        target.rvProductYouMay = Utils.findRequiredViewAsType(source, R.id.rv_product_like, "field 'rvProductYouMay'", RecyclerView.class);
        target.rvSubCat = Utils.findRequiredViewAsType(source, R.id.rv_sub_cat, "field 'rvSubCat'", RecyclerView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScrollView'", NestedScrollView.class);
        // The click targets are looked up as plain Views, since only their listeners are needed.
        View view = Utils.findRequiredView(source, R.id.see_All_product_below_1000, "method 'seeAll'");
        this.seeAllView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one is
        // re-enabled, so a quick double tap starts one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.seeAll();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.see_all_new, "method 'seeAllNew'");
        this.seeAllNewView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.seeAllNew();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind fails here, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so even a call that is interrupted midway cannot run
        // twice.
        this.target = null;

        // After this, any HomeFragment code that touches these fields would throw
        // NullPointerException.
        target.sliderLayout = null;
        target.rvPopular = null;
        target.rvCollections = null;
        target.rvStores = null;
        target.rvCategory = null;
        target.rvProduct = null;
        target.rvFlashSale = null;
        target.llFlashSale = null;
        target.content = null;
        target.llComing = null;
        target.llRunning = null;
        target.rvAuctionComing = null;
        target.rvAuctionRunning = null;
        target.seeAllComing = null;
        target.seeAllRunning = null;
        target.pbar = null;
        target.rvProductBelow = null;
        target.rvProductYouMay = null;
        target.rvSubCat = null;
        target.nestedScrollView = null;

        // Removing the listeners drops the anonymous classes' hold on target, and nulling the
        // views drops this binding's own hold.
        seeAllView.setOnClickListener(null);
        seeAllView = null;
        seeAllNewView.setOnClickListener(null);
        seeAllNewView = null;
    }
}
