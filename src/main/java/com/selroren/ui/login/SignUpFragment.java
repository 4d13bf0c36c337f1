/*
 * Sign-up tab, used in two stages: first a phone number is sent to get a verification code, then a
 * form with name, email, phone, code and passwords is submitted. Both requests go through a
 * LoginPresenter, which is attached in onActivityCreated and detached in onDestroy. When the
 * presenter reports that the code was sent, showOtpSent copies the first phone number into the
 * form and swaps the phone stage for the form; alreadyGotCode makes the same swap without a
 * request. A successful registration arrives through showMessage.
 */
package com.selroren.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selroren.R;
import com.selroren.app.Utilities;
import com.selroren.base.BaseFragment;

import javax.inject.Inject;

public class SignUpFragment extends BaseFragment implements LoginContract.LoginView {


    @Inject
    LoginPresenter presenter;
    @BindView(R.id.fname)
    AutoCompleteTextView fname;
    @BindView(R.id.lname)
    AutoCompleteTextView lname;
    @BindView(R.id.ll_signup_phone)
    LinearLayout llSignUpPhone;
    @BindView(R.id.ll_signup)
    LinearLayout llSignUp;
    @BindView(R.id.email)
    AutoCompleteTextView email;
    @BindView(R.id.tl_phone)
    TextInputLayout tlPhone;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.retype_password)
    EditText confirmPassword;
    @BindView(R.id.register_form)
    ScrollView registerForm;
    @BindView(R.id.login_progress)
    ProgressBar progressBar;
    @BindView(R.id.et_phone_number)
    AutoCompleteTextView phone;
    @BindView(R.id.et_phone_number2)
    AutoCompleteTextView phone2;
    @BindView(R.id.et_opt)
    AutoCompleteTextView otp;


    /**
     * Wired to the "already got code" view by the binding class; it only switches stages and
     * leaves the form's phone field as it is.
     */
    @OnClick
    void alreadyGotCode() {
        llSignUpPhone.setVisibility(View.GONE);
        llSignUp.setVisibility(View.VISIBLE);
    }

    @OnClick
    void resendOtp() {
        sendCode();
    }

    /**
     * Refuses fewer than 10 characters: "12345" puts an error on the phone layout, while
     * "0123456789" goes to the presenter.
     */
    @OnClick
    void sendCode() {
        String phoneNumber = phone.getText().toString();
        if (phoneNumber.isEmpty() || phoneNumber.length() < 10) {
            tlPhone.setError("Please enter valid phone number.");
            return;
        }
        presenter.sendVerificationCode(phoneNumber);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attached here, after onCreateView has bound the views that the presenter's callbacks
        // use.
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        // Injection comes before binding, but both only need to finish before onActivityCreated
        // attaches the presenter.
        getComponent().inject(this);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick
    void signUp() {
        // The phone comes from phone2, the form's own field, not from the first-stage field; all
        // checks happen in the presenter.
        presenter.signUp(fname.getText().toString(), lname.getText().toString(), email.getText().toString(), phone2.getText().toString(), password.getText().toString(), confirmPassword.getText().toString(), otp.getText().toString());
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        registerForm.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("Dismiss", null)
                .show();
        }
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
        registerForm.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String message) {
        // The message is shown twice, as a toast and, if the fragment still has an activity, in a
        // dialog.
        Utilities.toast(getActivity(), message);
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("Dismiss", null)
                .show();
        }
    }

    @Override
    public void showOtpSent(String message) {
        // Copying the number makes the form's phone match the one the code was sent to unless the
        // user edits it.
        phone2.setText(phone.getText().toString());
        Snackbar.make(registerForm, message, Snackbar.LENGTH_LONG).show();
        registerForm.setVisibility(View.VISIBLE);
        llSignUp.setVisibility(View.VISIBLE);
        llSignUpPhone.setVisibility(View.GONE);
    }

    @Override
    public void onDone() {

    }

    @Override
    public void showLoginResult(boolean success) {

    }
}
