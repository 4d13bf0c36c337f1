/*
 * Binds HelpPageActivity's pageIndicatorView to the view with id page_indicator inside the given
 * root, and unbind clears that field again.
 */
package com.selroren.ui.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selroren.R;
import com.rd.PageIndicatorView;

public class HelpPageActivity_ViewBinding implements Unbinder {
  private HelpPageActivity target;

  @UiThread
  public HelpPageActivity_ViewBinding(HelpPageActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a PageIndicatorView; the quoted field name appears
    // in that error.
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicatorView'", PageIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpPageActivity target = this.target;
    // A second unbind fails here, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageIndicatorView = null;
  }
}
