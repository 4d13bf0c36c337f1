/*
 * Finds the fragment's views in the inflated layout, stores them in its fields and wires the
 * submit button to onSubmit; unbind reverses all of this. findRequiredView and
 * findRequiredViewAsType throw when a view is missing or has the wrong type.
 */
package com.selroren.ui.buy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroren.R;

import edu.counterview.CounterView;

public class BuyFragment_ViewBinding implements Unbinder {
  private BuyFragment target;

  private View submitView;

  @UiThread
  public BuyFragment_ViewBinding(BuyFragment target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.llAttributes = Utils.findRequiredViewAsType(source, R.id.ll_attributes, "field 'llAttributes'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.selectedSizeColor = Utils.findRequiredViewAsType(source, R.id.size_color, "field 'selectedSizeColor'", TextView.class);
    target.itemCounter = Utils.findRequiredViewAsType(source, R.id.item_counter, "field 'itemCounter'", CounterView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmit'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    // The submit view is kept so unbind can detach its click listener.
    submitView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks arriving right after one it has just
    // handled, so a fast double tap calls onSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.llAttributes = null;
    target.title = null;
    target.price = null;
    target.selectedSizeColor = null;
    target.itemCounter = null;
    target.submit = null;

    // Detaching the listener stops later clicks from reaching the fragment after its fields were
    // cleared.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
