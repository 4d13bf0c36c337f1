package com.selroren.ui.home;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.daimajia.slider.library.SliderLayout;
import com.selroren.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;
    private View seeAllView;
    private View seeAllNewView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;
        target.sliderLayout = b_2.a(source, R.id.slider, "field 'sliderLayout'", SliderLayout.class);
        target.rvPopular = b_2.a(source, R.id.rv_popular, "field 'rvPopular'", RecyclerView.class);
        target.rvCollections = b_2.a(source, R.id.rv_collections, "field 'rvCollections'", RecyclerView.class);
        target.rvStores = b_2.a(source, R.id.rv_stores, "field 'rvStores'", RecyclerView.class);
        target.rvCategory = b_2.a(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
        target.rvProduct = b_2.a(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
        target.rvFlashSale = b_2.a(source, R.id.rv_flash_sale, "field 'rvFlashSale'", RecyclerView.class);
        target.llFlashSale = b_2.a(source, R.id.ll_flash_sale, "field 'llFlashSale'", LinearLayout.class);
        target.content = b_2.a(source, R.id.content, "field 'content'", LinearLayout.class);
        target.llComing = b_2.a(source, R.id.ll_coming, "field 'llComing'", LinearLayout.class);
        target.llRunning = b_2.a(source, R.id.ll_running, "field 'llRunning'", LinearLayout.class);
        target.rvAuctionComing = b_2.a(source, R.id.rv_auction_coming, "field 'rvAuctionComing'", RecyclerView.class);
        target.rvAuctionRunning = b_2.a(source, R.id.rv_auction_running, "field 'rvAuctionRunning'", RecyclerView.class);
        target.seeAllComing = b_2.a(source, R.id.see_all_coming, "field 'seeAllComing'", TextView.class);
        target.seeAllRunning = b_2.a(source, R.id.see_all_running, "field 'seeAllRunning'", TextView.class);
        target.pbar = b_2.a(source, R.id.pbar, "field 'pbar'", ProgressBar.class);
        target.rvProductBelow = b_2.a(source, R.id.rv_below_product, "field 'rvProductBelow'", RecyclerView.class);
        target.rvProductYouMay = b_2.a(source, R.id.rv_product_like, "field 'rvProductYouMay'", RecyclerView.class);
        target.rvSubCat = b_2.a(source, R.id.rv_sub_cat, "field 'rvSubCat'", RecyclerView.class);
        target.nestedScrollView = b_2.a(source, R.id.nested_scroll, "field 'nestedScrollView'", NestedScrollView.class);
        // Only the two @OnClick handlers are wired here. The auction "see all" listeners are set
        // by HomeFragment once data arrives.
        View view = b_2.a(source, R.id.see_All_product_below_1000, "method 'seeAll'");
        // The clicked views are kept on the binding after their listeners are set.
        this.seeAllView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View clickedView) {
                target.seeAll();
            }
        });
        View view2 = b_2.a(source, R.id.see_all_new, "method 'seeAllNew'");
        this.seeAllNewView = view2;
        view2.setOnClickListener(new a_2() {
            @Override
            public void a(View clickedView) {
                target.seeAllNew();
            }
        });
    }
}
