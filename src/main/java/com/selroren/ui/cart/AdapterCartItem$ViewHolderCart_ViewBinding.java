/*
 * Fills a cart row holder's fields with the title, option, price, quantity, delete, chip
 * container, image and counter views of its item layout, and unbind clears them again. Each lookup
 * throws when the view is missing or of the wrong type, so the layout must hold all eight ids.
 */
package com.selroren.ui.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.selroren.R;

import edu.counterview.CounterView;

public class AdapterCartItem$ViewHolderCart_ViewBinding implements Unbinder {
  private AdapterCartItem.ViewHolderCart target;

  @UiThread
  public AdapterCartItem$ViewHolderCart_ViewBinding(AdapterCartItem.ViewHolderCart target, View source) {
    this.target = target;

    // The holder's constructor runs this through ButterKnife.bind before it sets visibilities, so
    // these fields must be set by then.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.sizeColor = Utils.findRequiredViewAsType(source, R.id.size_color, "field 'sizeColor'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.qty = Utils.findRequiredViewAsType(source, R.id.qty, "field 'qty'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.tagContainerLayout = Utils.findRequiredViewAsType(source, R.id.tag_container, "field 'tagContainerLayout'", FlexboxLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.itemCounter = Utils.findRequiredViewAsType(source, R.id.item_counter, "field 'itemCounter'", CounterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterCartItem.ViewHolderCart target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.sizeColor = null;
    target.price = null;
    target.qty = null;
    target.delete = null;
    target.tagContainerLayout = null;
    target.image = null;
    target.itemCounter = null;
  }
}
