/*
 * Binds the five text fields of an auction row holder to views looked up by id in the row's root
 * view, throwing if any id is missing. unbind nulls those fields once. It clears target first, so
 * a repeated call throws IllegalStateException rather than running again. No listeners are
 * detached here, because the row's click handler is set by the adapter.
 */
package com.selroren.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selroren.R;

public class AdapterAuction$ViewHolderAuction_ViewBinding implements Unbinder {
  private AdapterAuction.ViewHolderAuction target;

  @UiThread
  public AdapterAuction$ViewHolderAuction_ViewBinding(AdapterAuction.ViewHolderAuction target,
      View source) {
    this.target = target;

    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.bill_id = Utils.findRequiredViewAsType(source, R.id.bill_id, "field 'bill_id'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAuction.ViewHolderAuction target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.bill_id = null;
    target.status = null;
    target.total = null;
    target.date = null;
  }
}
