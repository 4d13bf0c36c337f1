/*
 * Binds RatingFragment's review list, its empty-state label and its fab by id, and routes fab
 * clicks to submitRating. unbind undoes this once, nulling the fields and removing the listener,
 * and it throws if called again.
 */
package com.selroren.ui.product.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroren.R;

public class RatingFragment_ViewBinding implements Unbinder {
    private RatingFragment target;

    private View fabView;

    @UiThread
    public RatingFragment_ViewBinding(RatingFragment target, View source) {
        this.target = target;

        target.rvRating = Utils.findRequiredViewAsType(source, R.id.rv_rating,
                "field 'rvRating'", RecyclerView.class);
        target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata,
                "field 'nodata'", TextView.class);
        // The fab is both a field and a click target, so the view is found once, then cast for the
        // field, and the same view gets the listener.
        View fabSource =
                Utils.findRequiredView(source, R.id.fab,
                        "field 'fab' and method 'submitRating'");
        target.fab = Utils.castView(fabSource,
                R.id.fab, "field 'fab'", TextView.class);
        fabView = fabSource;
        // A debouncing listener drops a quick second tap, so the review dialog is not opened
        // twice.
        fabSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.submitRating();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RatingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRating = null;
        target.nodata = null;
        target.fab = null;

        // The view reference is kept only so the listener can be removed here.
        fabView.setOnClickListener(null);
        fabView = null;
    }
}
