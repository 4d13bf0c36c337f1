/*
 * Connects VendorActivity's @BindView fields to views of an inflated layout and clears them again.
 * The constructor looks up each id in the source view and assigns it with a type check. unbind
 * nulls the same fields and may run only once per instance.
 */
package com.selroren.ui.vendor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.daimajia.slider.library.SliderLayout;
import com.selroren.R;

public class VendorActivity_ViewBinding implements Unbinder {
  private VendorActivity target;

  @UiThread
  public VendorActivity_ViewBinding(VendorActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes the call fail, and
    // the quoted field name identifies which binding failed.
    target.sliderLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.slider, "field 'sliderLayout'", SliderLayout.class);
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvProduct = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.description = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.businessType = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.business_type, "field 'businessType'", TextView.class);
    target.pbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pbar, "field 'pbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VendorActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before the fields are cleared, so this binding no longer
    // holds the activity.
    this.target = null;

    target.sliderLayout = null;
    target.toolbar = null;
    target.rvProduct = null;
    target.name = null;
    target.description = null;
    target.businessType = null;
    target.pbar = null;
  }
}
