/*
 * Binds ProductDetailFragment's two text views by id in the constructor and nulls them again in
 * unbind, which throws if called a second time.
 */
package com.selroren.ui.product.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selroren.R;

public class ProductDetailFragment_ViewBinding implements Unbinder {
    private ProductDetailFragment target;

    @UiThread
    public ProductDetailFragment_ViewBinding(ProductDetailFragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted description if the id is missing or the view found is
        // not a TextView.
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc,
                "field 'tvDesc'", TextView.class);
        target.tvHigh = Utils.findRequiredViewAsType(source, R.id.tv_highlight,
                "field 'tvHigh'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDesc = null;
        target.tvHigh = null;
    }
}
