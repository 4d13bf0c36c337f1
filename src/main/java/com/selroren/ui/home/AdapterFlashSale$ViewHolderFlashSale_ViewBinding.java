/*
 * Binds a flash-sale row holder's nested RecyclerView and title to views in its item view. unbind
 * nulls both after dropping the holder reference, so calling it twice throws.
 */
package com.selroren.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selroren.R;

public class AdapterFlashSale$ViewHolderFlashSale_ViewBinding implements Unbinder {
  private AdapterFlashSale.ViewHolderFlashSale target;

  @UiThread
  public AdapterFlashSale$ViewHolderFlashSale_ViewBinding(AdapterFlashSale.ViewHolderFlashSale target,
      View source) {
    this.target = target;

    // The nested list is found by rv_flash_sale_item and cast to RecyclerView; a missing or
    // mismatched view raises an error that names the field.
    target.rvFlashSale = Utils.findRequiredViewAsType(source, R.id.rv_flash_sale_item, "field 'rvFlashSale'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterFlashSale.ViewHolderFlashSale target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFlashSale = null;
    target.title = null;
  }
}
