/*
 * Connects the product list screen's layout to its fields and routes taps on the filter button to
 * its filter method. The constructor finds each required view and sets the click listener. Unbind
 * nulls the fields and removes the listener, and it may run only once.
 */
package com.selroren.ui.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroren.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class ProductListActivity_ViewBinding implements Unbinder {
    private ProductListActivity target;

    private View filterButton;

    @UiThread
    public ProductListActivity_ViewBinding(ProductListActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type stops binding with an error naming the field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
        target.spnSort = Utils.findRequiredViewAsType(source, R.id.spn_sort, "field 'spnSort'", AppCompatSpinner.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        // The button is kept in a field so that unbind can detach its listener later.
        filterButton= Utils.findRequiredView(source, R.id.filter, "method 'filter'");
        // The debouncing listener drops a rapid repeat tap, so only one filter dialog opens for a
        // double tap.
        filterButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.filter();
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        ProductListActivity target = this.target;
        // Nulling target first makes a second unbind throw instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvProduct = null;
        target.searchView = null;
        target.spnSort = null;
        target.tvMessage = null;

        // Removing the listener drops the button's reference back to the activity.
        filterButton.setOnClickListener(null);
        filterButton = null;
    }
}
