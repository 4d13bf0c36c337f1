/*
 * Wires the five TextViews of an order row into AdapterOrder.ViewHolderOrder by id when the
 * binding is built, and clears them again in unbind. The binding holds the holder only until
 * unbind, which may be called just once.
 */
package com.selroren.ui.product.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selroren.R;

public class AdapterOrder$ViewHolderOrder_ViewBinding implements Unbinder {
  private AdapterOrder.ViewHolderOrder target;

  @UiThread
  public AdapterOrder$ViewHolderOrder_ViewBinding(AdapterOrder.ViewHolderOrder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from the row or
    // the view has another type.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.bill_id = Utils.findRequiredViewAsType(source, R.id.bill_id, "field 'bill_id'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterOrder.ViewHolderOrder target = this.target;
    // A second unbind throws instead of passing silently, because the target was cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.bill_id = null;
    target.status = null;
    target.total = null;
    target.date = null;
  }

}
