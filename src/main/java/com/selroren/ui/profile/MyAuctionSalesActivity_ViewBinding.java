/*
 * Binds MyAuctionSalesActivity's list and message views to ids in the given source view, throwing
 * if either id is missing. unbind nulls both fields and clears its target first. It can therefore
 * run only once, and a second call throws IllegalStateException.
 */
package com.selroren.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selroren.R;

public class MyAuctionSalesActivity_ViewBinding implements Unbinder {
  private MyAuctionSalesActivity target;

  @UiThread
  public MyAuctionSalesActivity_ViewBinding(MyAuctionSalesActivity target, View source) {
    this.target = target;

    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAuctionSalesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrder = null;
    target.tvMessage = null;
  }
}
