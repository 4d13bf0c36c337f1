/*
 * Connects a flash-sale item holder's image, title, price and discount fields to views in its item
 * view, and clears all four on unbind. The discount field maps to the view id tv_discount; the
 * others map to ids with their own names. Once the holder link is cleared, another unbind throws.
 */
package com.selroren.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selroren.R;

public class AdapterFlashSaleItem$ViewHolderFlashSale_ViewBinding implements Unbinder {
  private AdapterFlashSaleItem.ViewHolderFlashSale target;

  @UiThread
  public AdapterFlashSaleItem$ViewHolderFlashSale_ViewBinding(
      AdapterFlashSaleItem.ViewHolderFlashSale target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    // The field name and the view id differ here, so renaming either one means updating this
    // lookup too.
    target.discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'discount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterFlashSaleItem.ViewHolderFlashSale target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second call hits the check above.
    this.target = null;

    target.image = null;
    target.title = null;
    target.price = null;
    target.discount = null;
  }
}
