/*
 * Fills a category row holder's title and image fields from its item view and clears them on
 * unbind. The holder link is dropped first, so unbind works only once.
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

public class AdapterCategory$ViewHolderCategory_ViewBinding implements Unbinder {
  private AdapterCategory.ViewHolderCategory target;

  @UiThread
  public AdapterCategory$ViewHolderCategory_ViewBinding(AdapterCategory.ViewHolderCategory target,
      View source) {
    this.target = target;

    // Required lookups: a missing id, or a view of another type, raises an error that names the
    // field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterCategory.ViewHolderCategory target = this.target;
    // Stops a second unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.image = null;
  }
}
