/*
 * Finds every field, layout and progress bar of the sign-up fragment in a root view and assigns
 * them to its fields, then attaches click listeners to four more views that call sendCode,
 * alreadyGotCode, resendOtp and signUp. Those four views are kept here so unbind can remove their
 * listeners after clearing the fragment's fields. unbind succeeds only once, and a second call
 * throws.
 */
package com.selroren.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroren.R;

public class SignUpFragment_ViewBinding implements Unbinder {
    private SignUpFragment target;

    /**
     * Each of these four views is kept only so its listener can be removed later; the fragment has
     * no field for them.
     */
    private View sendCodeView;
    private View alreadyGotCodeView;
    private View resendOtpView;
    private View signUpView;

    @UiThread
    public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message, so the sign-up layout must contain every one of these ids.
        target.fname = Utils.findRequiredViewAsType(source, R.id.fname, "field 'fname'", AutoCompleteTextView.class);
        target.lname = Utils.findRequiredViewAsType(source, R.id.lname, "field 'lname'", AutoCompleteTextView.class);
        target.llSignUpPhone = Utils.findRequiredViewAsType(source, R.id.ll_signup_phone, "field 'llSignUpPhone'", LinearLayout.class);
        target.llSignUp = Utils.findRequiredViewAsType(source, R.id.ll_signup, "field 'llSignUp'", LinearLayout.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", AutoCompleteTextView.class);
        target.tlPhone = Utils.findRequiredViewAsType(source, R.id.tl_phone, "field 'tlPhone'", TextInputLayout.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.retype_password, "field 'confirmPassword'", EditText.class);
        target.registerForm = Utils.findRequiredViewAsType(source, R.id.register_form, "field 'registerForm'", ScrollView.class);
        // Uses the same id as the login tab's progress bar, but the lookup is limited to this
        // fragment's root view, so the two are found separately.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'progressBar'", ProgressBar.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'phone'", AutoCompleteTextView.class);
        target.phone2 = Utils.findRequiredViewAsType(source, R.id.et_phone_number2, "field 'phone2'", AutoCompleteTextView.class);
        target.otp = Utils.findRequiredViewAsType(source, R.id.et_opt, "field 'otp'", AutoCompleteTextView.class);
        // The method name in the description appears in the error if send_code is absent.
        View view = Utils.findRequiredView(source, R.id.send_code, "method 'sendCode'");
        sendCodeView = view;
        // The listener calls the fragment captured at construction, so it keeps calling that
        // fragment until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendCode();
            }
        });
        // The local view variable is reused for each clickable view; the copy saved in a field is
        // the one unbind uses.
        view = Utils.findRequiredView(source, R.id.tv_already_got_code, "method 'alreadyGotCode'");
        alreadyGotCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.alreadyGotCode();
            }
        });
        // resendOtp only calls sendCode, so both views run the same validation and request.
        view = Utils.findRequiredView(source, R.id.tv_resend_otp, "method 'resendOtp'");
        resendOtpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resendOtp();
            }
        });
        // signUp reads all the form fields and passes them to the presenter.
        view = Utils.findRequiredView(source, R.id.sign_up, "method 'signUp'");
        signUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signUp();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SignUpFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw above.
        this.target = null;

        target.fname = null;
        target.lname = null;
        target.llSignUpPhone = null;
        target.llSignUp = null;
        target.email = null;
        target.tlPhone = null;
        target.password = null;
        target.confirmPassword = null;
        target.registerForm = null;
        target.progressBar = null;
        target.phone = null;
        target.phone2 = null;
        target.otp = null;

        // Removing the listeners drops their reference to the fragment; the saved views are then
        // released.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        alreadyGotCodeView.setOnClickListener(null);
        alreadyGotCodeView = null;
        resendOtpView.setOnClickListener(null);
        resendOtpView = null;
        signUpView.setOnClickListener(null);
        signUpView = null;
    }
}
