/*
 * Binds an AdapterExpandableCategory row holder to its layout. The constructor finds the title,
 * the sub-category list, the arrow icon and the circular image by id and stores them in the
 * holder, and unbind clears those fields once.
 */
package com.selroren.ui.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selroren.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterExpandableCategory$ViewHolderParent_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second call throws IllegalStateException.
   */
  private AdapterExpandableCategory.ViewHolderParent target;

  @UiThread
  public AdapterExpandableCategory$ViewHolderParent_ViewBinding(AdapterExpandableCategory.ViewHolderParent target,
      View source) {
    this.target = target;

    // Every lookup is required; a missing id or a wrong view type throws while the row is being
    // bound.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rvSubCat = Utils.findRequiredViewAsType(source, R.id.rv_sub_cat, "field 'rvSubCat'", RecyclerView.class);
    target.iconDown = Utils.findRequiredViewAsType(source, R.id.icon_down, "field 'iconDown'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterExpandableCategory.ViewHolderParent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rvSubCat = null;
    target.iconDown = null;
    target.image = null;
  }
}
