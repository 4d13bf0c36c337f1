/*
 * Connects an OnLineCartFragment to its layout with ButterKnife. The constructor looks up each
 * required view by id, stores it in the fragment's fields, and attaches debounced click handlers
 * to the login button and the checkout view; unbind reverses all of this. The views that carry
 * listeners are also kept here, so unbind can still detach their listeners after the fragment's
 * fields are nulled.
 */
package com.selroren.ui.cart;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroren.R;

public class OnLineCartFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind call throws.
   */
  private OnLineCartFragment target;

  private View openLoginView;

  private View checkoutView;

  @UiThread
  public OnLineCartFragment_ViewBinding(final OnLineCartFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the layout lacks the id or the view has a different type.
    target.rvWishList = Utils.findRequiredViewAsType(source, R.id.rv_cart, "field 'rvWishList'", RecyclerView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'tvTotal'", TextView.class);
    target.checkout = Utils.findRequiredViewAsType(source, R.id.checkout, "field 'checkout'", TextView.class);
    target.cardTotal = Utils.findRequiredViewAsType(source, R.id.card_total, "field 'cardTotal'", CardView.class);
    view = Utils.findRequiredView(source, R.id.open_login, "field 'openLogin' and method 'openLogin'");
    target.openLogin = Utils.castView(view, R.id.open_login, "field 'openLogin'", Button.class);
    openLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openLogin();
      }
    });
    // checkout was already found above, so that reference is reused rather than looked up again.
    checkoutView = target.checkout;
    target.checkout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckout();
      }
    });
  }

  @Override
  public void unbind() {
    OnLineCartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWishList = null;
    target.nodata = null;
    target.tvTotal = null;
    target.checkout = null;
    target.cardTotal = null;
    target.openLogin = null;

    // The saved references are needed here because the fragment's fields were cleared above.
    openLoginView.setOnClickListener(null);
    openLoginView = null;
    checkoutView.setOnClickListener(null);
    checkoutView = null;
  }
}
