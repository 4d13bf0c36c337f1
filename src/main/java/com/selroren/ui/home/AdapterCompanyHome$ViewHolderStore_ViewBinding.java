/*
 * Attaches a company card holder's logo, image, title and description fields to the matching views
 * in its item view, and nulls all four on unbind. The holder reference is cleared first, so a
 * second unbind throws instead of running twice.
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

public class AdapterCompanyHome$ViewHolderStore_ViewBinding implements Unbinder {
  private AdapterCompanyHome.ViewHolderStore target;

  @UiThread
  public AdapterCompanyHome$ViewHolderStore_ViewBinding(AdapterCompanyHome.ViewHolderStore target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or holds a different
    // view type.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterCompanyHome.ViewHolderStore target = this.target;
    // Reached only when unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.image = null;
    target.title = null;
    target.description = null;
  }
}
