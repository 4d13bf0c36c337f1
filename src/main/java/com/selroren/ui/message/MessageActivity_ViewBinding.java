/*
 * Connects MessageActivity's six view fields to the views with matching ids, and routes clicks on
 * the send and add-photo views to sendMessage and addPicture. Lookups fail at once when an id is
 * missing or a view has another type. unbind nulls the fields, removes both click listeners and
 * drops the target, so a second unbind throws.
 */
package com.selroren.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroren.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * Kept here so unbind can remove the listener after the activity's own field has been nulled.
   */
  private View sendMessageView;

  private View addPhotoView;

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.rvConversation = Utils.findRequiredViewAsType(source, R.id.rv_conversation, "field 'rvConversation'", RecyclerView.class);
    // The view is found once and used both as the field value and as the click source, so field
    // and handler refer to the same view.
    view = Utils.findRequiredView(source, R.id.send_message, "field 'sendMessage' and method 'sendMessage'");
    target.sendMessage = Utils.castView(view, R.id.send_message, "field 'sendMessage'", ImageView.class);
    sendMessageView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendMessage();
      }
    });
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    target.tlMessage = Utils.findRequiredViewAsType(source, R.id.tl_message, "field 'tlMessage'", TextInputLayout.class);
    target.pbar = Utils.findRequiredViewAsType(source, R.id.pbar, "field 'pbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.add_photo, "field 'addPhoto' and method 'addPicture'");
    target.addPhoto = Utils.castView(view, R.id.add_photo, "field 'addPhoto'", ImageView.class);
    addPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPicture();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvConversation = null;
    target.sendMessage = null;
    target.etMessage = null;
    target.tlMessage = null;
    target.pbar = null;
    target.addPhoto = null;

    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
    addPhotoView.setOnClickListener(null);
    addPhotoView = null;
  }
}
