/*
 * Login tab: it collects an email or phone and a password, and offers dialogs for password reset
 * and for phone-plus-PIN verification, passing each request to a LoginPresenter. onCreateView
 * binds the views, injects the presenter and attaches this fragment as its view, and onDestroy
 * detaches it, which also clears the presenter's pending requests. The presenter answers through
 * the LoginView methods: the progress methods swap the form for a spinner, a reply starting with
 * "Check your" opens the change-password dialog through showOtpSent, and a successful login sets
 * the activity result and closes the activity.
 */
package com.selroren.ui.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selroren.R;
import com.selroren.app.Utilities;
import com.selroren.base.BaseFragment;

import javax.inject.Inject;

public class LoginFragment extends BaseFragment implements LoginContract.LoginView {

    @BindView(R.id.login)
    Button login;
    @BindView(R.id.login_progress)
    ProgressBar loginProgress;
    @BindView(R.id.login_form)
    View loginForm;
    @BindView(R.id.username)
    AutoCompleteTextView etEmail;
    @BindView(R.id.password)
    EditText etPassword;
    @BindView(R.id.btn_forget_password)
    Button btnForgetPassword;
    @BindView(R.id.btn_verify_phone)
    Button btnVerifyPhone;
    /**
     * Set by the dependency component in onCreateView and null before that.
     */
    @Inject
    LoginPresenter presenter;

    /**
     * Attached to the forget-password button by the view binding class, whose click listener calls
     * this method.
     */
    @OnClick
    void forgetPassword() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_reset_password, null);
        EditText etEmail;
        etEmail = view.findViewById(R.id.et_email);
        new AlertDialog.Builder(getActivity())
                .setView(etEmail)
                .setTitle("Forget Password?")
                .setView(view)
                .setPositiveButton("Reset Password", (dialogInterface, i) -> onResetPasswordClick(etEmail, dialogInterface, i))
                .setNeutralButton("Already Got Code", (dialogInterface, i) -> onAlreadyGotCode(dialogInterface, i))
                .setNegativeButton("Dismiss", null)
                .show();
    }

    /**
     * Only blank input is refused here; any other text is sent as the email or phone, and the
     * presenter shows progress while it waits for the reply.
     */
    private void onResetPasswordClick(EditText etEmail, DialogInterface dialogInterface, int i) {
        String email = etEmail.getText().toString();
        if (!email.isEmpty()) {
            presenter.forgetPassword(email);
        } else {
            Utilities.toast(getActivity(), "Invalid email or phone number..");
        }
    }


    private static void onAlreadyGotCode(DialogInterface dialogInterface, int i) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Binding must come before attachView, because presenter callbacks such as showProgress
        // use the bound views.
        ButterKnife.bind(this, view);
        // Injection must come before attachView, since presenter is null until then.
        getComponent().inject(this);
        // attachView also injects the presenter's own dependencies through getComponent, then
        // calls onDone, which does nothing in this class.
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching clears the view reference and the pending requests, so late replies do not
        // reach the views of a destroyed fragment.
        presenter.detachView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These two buttons get plain listeners here; only the forget-password button is wired
        // through the binding class.
        login.setOnClickListener(this::onLoginClick);
        btnVerifyPhone.setOnClickListener(this::onVerifyPhoneClick);
    }

    private void onVerifyPhoneClick(View view) {
        showVerifyPhoneDialog();
    }

    private void showVerifyPhoneDialog() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.alert_verify, null);
        TextInputEditText tlPhone = view.findViewById(R.id.tl_phone);
        TextInputEditText tlPin = view.findViewById(R.id.tl_pin);
        new AlertDialog.Builder(getActivity()).setTitle("Phone Number Verification")
                                  .setView(view)
                                  .setPositiveButton("Verify", (dialogInterface, i) -> onPhoneVerifyClick(tlPhone, tlPin, dialogInterface, i))
                                  .setNegativeButton("Cancel", null)
                                  .show();
    }

    /**
     * Validation happens before the presenter is called: a phone with fewer than 10 characters is
     * refused (9 fails, 10 or 12 pass), then an empty PIN, and only then is verifyPhone requested.
     */
    private void onPhoneVerifyClick(TextInputEditText tlPhone, TextInputEditText tlPin, DialogInterface dialogInterface, int i) {
        String phone = tlPhone.getText().toString();
        String pin = tlPin.getText().toString();
        if (phone.length() < 10) {
            Utilities.toast(getActivity(), "Phone number should be at least 10 digit");
            return;
        }
        if (pin.isEmpty()) {
            Utilities.toast(getActivity(), "Pin is required");
            return;
        }
        presenter.requestLogin(phone, pin);
    }

    private void onLoginClick(View view) {
        // Input is passed as typed; the presenter refuses an empty email or a password under 6
        // characters before any request.
        presenter.login(etEmail.getText().toString(), etPassword.getText().toString());
    }

    @Override
    public void showProgress() {
        // Spinner and form are toggled together so only one is visible; hideProgress does the
        // reverse.
        loginProgress.setVisibility(View.VISIBLE);
        loginForm.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        // The dialog needs an activity context.
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("Dismiss", null)
                .show();
        }
    }

    @Override
    public void hideProgress() {
        loginProgress.setVisibility(View.GONE);
        loginForm.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showOtpSent(String message) {
        Utilities.toast(getActivity(), message);
        View view = getLayoutInflater().inflate(R.layout.forget_password, null);
        final AutoCompleteTextView phoneField = view.findViewById(R.id.et_phone_number);
        final AutoCompleteTextView otpField = view.findViewById(R.id.et_opt);
        final EditText passwordField = view.findViewById(R.id.password);
        final EditText etRetypePassword = view.findViewById(R.id.retype_password);
        new AlertDialog.Builder(getActivity())
            .setIcon(R.drawable.ic_edit)
            .setTitle("Forget Password?")
            .setView(view)
            .setPositiveButton("Change Password", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    String phone = phoneField.getText().toString();
                    String otp = otpField.getText().toString();
                    String password = passwordField.getText().toString();
                    String confirmPassword = etRetypePassword.getText().toString();


                    // Checks run in order and stop at the first failure, each reported through
                    // showError: code present, phone exactly 10 characters (9 or 11 fail),
                    // password at least 6, then both password fields equal.
                    if (TextUtils.isEmpty(otp)) {
                        showError("Verification code is required.");
                        return;
                    }
                    if (TextUtils.isEmpty(phone) || phone.length() != 10) {
                        showError("Mobile number should be 10 digit number.");
                        return;
                    }
                    if (TextUtils.isEmpty(password) || password.length() < 6) {
                        showError("Password must be at least of 6 character");
                        return;
                    }

                    if (! password.equals(confirmPassword)) {
                        showError("Password didn't match please enter again.");
                        return;
                    }
                    // Argument order is phone, password, code, matching the presenter's
                    // changePassword signature.
                    presenter.changePassword(phone, password, otp);
                }
            })
            .setNegativeButton("Dismiss", null)
            .show();
    }

    @Override
    public void onDone() {

    }

    @Override
    public void showLoginResult(boolean success) {
        if (success) {
            Utilities.toast(getActivity(), "Logged in successfully");
            // Result code 101 is passed to the activity that started this one, just before this
            // activity closes.
            getActivity().setResult(101);
            getActivity().finish();
        } else {
            Snackbar.make(loginForm, "User not registered.", Snackbar.LENGTH_INDEFINITE).show();
        }
    }
}
