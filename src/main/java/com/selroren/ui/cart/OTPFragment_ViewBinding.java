/*
 * Binds OTPFragment's views from its inflated layout and wires three buttons: change mobile to
 * changePhoneNumber, send verification to sendOtp, and submit to sendSubmit. unbind may run only
 * once; it clears the six fields and the three listeners.
 */
package com.selroren.ui.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroren.R;

public class OTPFragment_ViewBinding implements Unbinder {
  private OTPFragment target;

  /**
   * These three fields keep the clickable views so that unbind can detach their listeners.
   */
  private View changeMobileView;

  private View sendVerificationView;

  private View submitView;

  @UiThread
  public OTPFragment_ViewBinding(final OTPFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent or the view has another type, so all six
    // views must be in the inflated view tree.
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_change_mobile, "field 'btnChangeMobile' and method 'changePhoneNumber'");
    target.btnChangeMobile = Utils.castView(view, R.id.btn_change_mobile, "field 'btnChangeMobile'", Button.class);
    changeMobileView = view;
    // Debouncing keeps a rapid repeat tap from toggling the number field twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePhoneNumber();
      }
    });
    target.tlNumber = Utils.findRequiredViewAsType(source, R.id.tl_number, "field 'tlNumber'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_send_verification, "field 'btnSendVerification' and method 'sendOtp'");
    target.btnSendVerification = Utils.castView(view, R.id.btn_send_verification, "field 'btnSendVerification'", Button.class);
    sendVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendOtp();
      }
    });
    target.tlVerifyCode = Utils.findRequiredViewAsType(source, R.id.tl_verify_code, "field 'tlVerifyCode'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'sendSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    submitView = view;
    // For submit, debouncing also keeps verifyOtp from firing twice before dismiss closes the
    // sheet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OTPFragment target = this.target;
    // A second call to unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.number = null;
    target.btnChangeMobile = null;
    target.tlNumber = null;
    target.btnSendVerification = null;
    target.tlVerifyCode = null;
    target.btnSubmit = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // classes.
    changeMobileView.setOnClickListener(null);
    changeMobileView = null;
    sendVerificationView.setOnClickListener(null);
    sendVerificationView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
