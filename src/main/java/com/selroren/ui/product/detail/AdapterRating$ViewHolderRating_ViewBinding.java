/*
 * Looks up the rating bar, name and comment views of one rating row by id, casts them into a
 * ViewHolderRating's fields, and sets those fields back to null when unbound.
 */
package com.selroren.ui.product.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selroren.R;

public class AdapterRating$ViewHolderRating_ViewBinding implements Unbinder {
  private AdapterRating.ViewHolderRating target;

  @UiThread
  public AdapterRating$ViewHolderRating_ViewBinding(AdapterRating.ViewHolderRating target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws at once if an id is absent from the row or its view has
    // another type, so row_rating must contain all three ids.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingBar'", AppCompatRatingBar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterRating.ViewHolderRating target = this.target;
    // The first unbind nulls target, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.name = null;
    target.comment = null;
  }
}
