/*
 * Wires ProfileFragment's views and click handlers to an inflated layout and later undoes that
 * wiring. The constructor finds each required view by id and assigns it to the fragment's
 * package-private fields. It then attaches debouncing listeners that call the fragment's logout
 * and login. unbind clears the fields and listeners and may run only once; a second call throws
 * IllegalStateException.
 */
package com.selroren.ui.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroren.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  private View logoutButton;

  private View loginButton;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, and the quoted text names the field in that error.
    target.listProfile = Utils.findRequiredViewAsType(source, R.id.list_profile, "field 'listProfile'", ListView.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.llProfile = Utils.findRequiredViewAsType(source, R.id.ll_profile, "field 'llProfile'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.tv_user_email, "field 'tvUserEmail'", TextView.class);
    target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.iv_profile_pic, "field 'ivProfilePic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    // The button views are kept so that unbind can remove their listeners.
    logoutButton = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous debounced tap has
    // finished, so a double tap does not run logout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    loginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, which is what makes a second unbind fail the
    // null check above.
    this.target = null;

    target.listProfile = null;
    target.llLogin = null;
    target.llProfile = null;
    target.tvUserName = null;
    target.tvUserEmail = null;
    target.ivProfilePic = null;

    logoutButton.setOnClickListener(null);
    logoutButton = null;
    loginButton.setOnClickListener(null);
    loginButton = null;
  }
}
