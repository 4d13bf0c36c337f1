/*
 * Wires a conversation row holder's name text and image views to the views with matching ids in
 * its row, and clears those fields again on unbind. unbind drops the target reference the first
 * time, so a second call throws.
 */
package com.selroren.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selroren.R;

public class AdapterConversation$ViewHolderConversation_ViewBinding implements Unbinder {
  private AdapterConversation.ViewHolderConversation target;

  @UiThread
  public AdapterConversation$ViewHolderConversation_ViewBinding(AdapterConversation.ViewHolderConversation target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in its message.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterConversation.ViewHolderConversation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.image = null;
  }
}
