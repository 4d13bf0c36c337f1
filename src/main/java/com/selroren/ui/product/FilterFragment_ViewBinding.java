/*
 * Connects the filter dialog's layout to its fields and routes taps on the filter button to its
 * filter method. The constructor finds each required view and sets the click listener. Unbind
 * nulls the fields and removes the listener, and it may run only once.
 */
package com.selroren.ui.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.selroren.R;

public class FilterFragment_ViewBinding implements Unbinder {
    private FilterFragment target;

    private View filterButton;

    @UiThread
    public FilterFragment_ViewBinding(FilterFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type stops binding with an error naming the field.
        target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
        target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
        target.spnCategories = Utils.findRequiredViewAsType(source, R.id.spn_categories, "field 'spnCategories'", AppCompatSpinner.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.rangeSeekbar = Utils.findRequiredViewAsType(source, R.id.range_seek, "field 'rangeSeekbar'", CrystalRangeSeekbar.class);
        // The button is kept in a field so that unbind can detach its listener later.
        filterButton= Utils.findRequiredView(source, R.id.filter, "method 'filter'");
        // The debouncing listener drops a rapid repeat tap, so filter is not called twice for one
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
        FilterFragment target = this.target;
        // Nulling target first makes a second unbind throw instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMin = null;
        target.tvMax = null;
        target.spnCategories = null;
        target.etSearch = null;
        target.rangeSeekbar = null;

        // Removing the listener drops the button's reference back to the dialog through the
        // anonymous class.
        filterButton.setOnClickListener(null);
        filterButton = null;
    }
}
