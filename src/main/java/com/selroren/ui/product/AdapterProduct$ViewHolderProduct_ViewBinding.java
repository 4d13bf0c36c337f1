/*
 * Fills a product row holder's image, title, price and discounted-price fields with views found by
 * id in its row, and clears them again on unbind. The constructor must run before the holder's
 * fields are read, and unbind may run only once per binding.
 */
package com.selroren.ui.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selroren.R;

public class AdapterProduct$ViewHolderProduct_ViewBinding implements Unbinder {
    private AdapterProduct.ViewHolderProduct target;

    @UiThread
    public AdapterProduct$ViewHolderProduct_ViewBinding(AdapterProduct.ViewHolderProduct target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type stops binding with an
        // error naming the field.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.discountedPrice = Utils.findRequiredViewAsType(source, R.id.discounted_price, "field 'discountedPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterProduct.ViewHolderProduct target = this.target;
        // Nulling target first makes a second unbind throw instead of silently clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.title = null;
        target.price = null;
        target.discountedPrice = null;
    }
}
