/*
 * Looks up the RecyclerView and ProgressBar in the inflated layout and stores them in the
 * activity's fields; findRequiredViewAsType throws when a view is missing or of another type.
 */
package com.selroren.ui.auction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selroren.R;

public class AuctionSaleActivity_ViewBinding implements Unbinder {
  private AuctionSaleActivity target;

  @UiThread
  public AuctionSaleActivity_ViewBinding(AuctionSaleActivity target, View source) {
    this.target = target;

    target.rvAuction = Utils.findRequiredViewAsType(source, R.id.rv_auction, "field 'rvAuction'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionSaleActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAuction = null;
    target.progressBar = null;
  }
}
