/*
 * Binds the eleven view fields of an OverviewFragment from its inflated layout and makes clicks on
 * the wish heart call addToWishList. Each lookup throws at once if its id is missing or its view
 * has another type, so fragment_overview must contain every one of them. The heart's view is kept
 * in wishView so that unbind can remove its listener. unbind nulls every field and may run only
 * once.
 */
package com.selroren.ui.product.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroren.R;

public class OverviewFragment_ViewBinding implements Unbinder {
  private OverviewFragment target;

  private View wishView;

  @UiThread
  public OverviewFragment_ViewBinding(final OverviewFragment target, View source) {
    this.target = target;

    View view;
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.discountedPrice = Utils.findRequiredViewAsType(source, R.id.discounted_price, "field 'discountedPrice'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.sizeChart = Utils.findRequiredViewAsType(source, R.id.size_chart, "field 'sizeChart'", WebView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.llSpecs = Utils.findRequiredViewAsType(source, R.id.ll_attributes, "field 'llSpecs'", LinearLayout.class);
    // The heart is both a field and a click target, so it is found once untyped and then cast to
    // ImageView; the messages name both uses for a clearer error.
    view = Utils.findRequiredView(source, R.id.iv_wish, "field 'ivWish' and method 'addToWishList'");
    target.ivWish = Utils.castView(view, R.id.iv_wish, "field 'ivWish'", ImageView.class);
    wishView = view;
    // Debouncing keeps rapid repeated taps from each calling addToWishList.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToWishList();
      }
    });
    target.outOfStock = Utils.findRequiredViewAsType(source, R.id.out_of_stock, "field 'outOfStock'", TextView.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.tvShipmentDesc = Utils.findRequiredViewAsType(source, R.id.tv_shipment_desc, "field 'tvShipmentDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OverviewFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price = null;
    target.discountedPrice = null;
    target.originalPrice = null;
    target.title = null;
    target.sizeChart = null;
    target.llPrice = null;
    target.llSpecs = null;
    target.ivWish = null;
    target.outOfStock = null;
    target.rvPhotos = null;
    target.tvShipmentDesc = null;

    // Clearing the listener drops the anonymous class's reference to the fragment.
    wishView.setOnClickListener(null);
    wishView = null;
  }
}
