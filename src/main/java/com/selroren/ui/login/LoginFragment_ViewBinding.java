/*
 * Finds the login fragment's buttons, fields, progress bar and form in a root view and stores them
 * on the fragment, and gives the forget-password button a click listener that calls
 * forgetPassword. unbind clears the fields and removes that listener, and throws if called a
 * second time.
 */
package com.selroren.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroren.R;

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    /**
     * Kept so unbind can remove the listener after the fragment's own button field has been
     * cleared.
     */
    private View btnForgetPasswordView;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", Button.class);
        target.loginProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
        // loginForm is fetched as a plain View, so no type check is made for it.
        target.loginForm = Utils.findRequiredView(source, R.id.login_form, "field 'loginForm'");
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.username, "field 'etEmail'", AutoCompleteTextView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'etPassword'", EditText.class);
        // One lookup serves both the field and the click method; castView then checks that the
        // view is a Button.
        View view = Utils.findRequiredView(source, R.id.btn_forget_password, "field 'btnForgetPassword' and method 'forgetPassword'");
        target.btnForgetPassword = Utils.castView(view, R.id.btn_forget_password, "field 'btnForgetPassword'", Button.class);
        btnForgetPasswordView = view;
        // The debouncing listener drops a click that arrives while a previous one is still being
        // handled, so a quick double tap calls forgetPassword once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgetPassword();
            }
        });
        target.btnVerifyPhone = Utils.findRequiredViewAsType(source, R.id.btn_verify_phone, "field 'btnVerifyPhone'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.login = null;
        target.loginProgress = null;
        target.loginForm = null;
        target.etEmail = null;
        target.etPassword = null;
        target.btnForgetPassword = null;
        target.btnVerifyPhone = null;

        // Uses the saved view, since target.btnForgetPassword was already nulled above.
        btnForgetPasswordView.setOnClickListener(null);
        btnForgetPasswordView = null;
    }
}
