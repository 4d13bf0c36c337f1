package com.selroren.ui.product.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selroren.R;

/**
 * Fills the fragment's two text views; both ids must be in fragment_product_detail.
 */
public class ProductDetailFragment_ViewBinding implements Unbinder {
    private ProductDetailFragment target;

    @UiThread
    public ProductDetailFragment_ViewBinding(ProductDetailFragment target, View source) {
        this.target = target;

        target.tvDesc = Utils.a(source, R.id.tv_desc,
                "field 'tvDesc'", TextView.class);
        target.tvHigh = Utils.a(source, R.id.tv_highlight,
                "field 'tvHigh'", TextView.class);
    }
}
