package com.selroren.ui.vendor;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.daimajia.slider.library.SliderLayout;
import com.selroren.R;

/**
 * Fills VendorActivity's view fields from the inflated layout, one id per field. Each string names
 * the field it fills.
 */
public class VendorActivity_ViewBinding implements Unbinder {
  private VendorActivity target;

  @UiThread
  public VendorActivity_ViewBinding(VendorActivity target, View source) {
    // Every bound field below must match a view id present in activity_vendor.
    this.target = target;

    target.sliderLayout = butterknife.a.b_2.a(source, R.id.slider, "field 'sliderLayout'", SliderLayout.class);
    target.toolbar = butterknife.a.b_2.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvProduct = butterknife.a.b_2.a(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    target.name = butterknife.a.b_2.a(source, R.id.name, "field 'name'", TextView.class);
    target.description = butterknife.a.b_2.a(source, R.id.description, "field 'description'", TextView.class);
    target.businessType = butterknife.a.b_2.a(source, R.id.business_type, "field 'businessType'", TextView.class);
    target.pbar = butterknife.a.b_2.a(source, R.id.pbar, "field 'pbar'", ProgressBar.class);
  }
}
