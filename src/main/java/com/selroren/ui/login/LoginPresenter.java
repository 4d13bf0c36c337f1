/*
 * Validates login and sign-up input, starts the matching network requests and turns their
 * callbacks into view updates. Each request method shows progress and adds the returned
 * subscription to one CompositeSubscription; detachView clears it and drops the view, and each
 * callback checks the view first, so replies after detach are ignored. A successful login stores a
 * logged-in flag, a bearer token and the user as JSON in preferences before telling the view. The
 * presenter holds one view at a time, and attachView replaces any earlier one.
 */
package com.selroren.ui.login;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selroren.app.MainApplication;
import com.selroren.app.Preferences;
import com.selroren.network.NetworkRepository;
import com.selroren.pojo.ErrorResponse;
import com.selroren.pojo.LoginResponse;
import com.selroren.pojo.RegisterRequest;
import com.selroren.pojo.User;

import rx.subscriptions.CompositeSubscription;

import javax.inject.Inject;

public class LoginPresenter implements NetworkRepository.AuthCallback {


    /**
     * Built from the application context when the presenter is constructed.
     */
    private Preferences preferences = new Preferences(MainApplication.context);
    private LoginContract.LoginView view;
    /**
     * Holds the in-flight requests; clear() in detachView unsubscribes them but leaves the
     * container usable for later requests.
     */
    private CompositeSubscription disposables = new CompositeSubscription();

    @Inject
    NetworkRepository apiService;

    /**
     * Called at the end of attachView and forwards to the view's onDone.
     */
    public void onDetach() {
        if (view != null) {
            view.onDone();
        }
    }

    @Override
    public void onRegistrationError(ErrorResponse errorResponse) {
        if (view != null) {
            view.hideProgress();
            StringBuilder stringBuilder = new StringBuilder();
            // Keeps the first message of each error key, one per line: errors {email: [taken,
            // invalid], phone: []} give "taken\n". Keys with empty lists add nothing, so if every
            // list is empty the error shown is an empty string.
            if (errorResponse != null && errorResponse.getErrors() != null) {
                for (String key : errorResponse.getErrors().keySet()) {
                    if (errorResponse.getErrors().get(key).size() > 0) {
                        stringBuilder.append(errorResponse.getErrors().get(key).get(0)).append("\n");
                    }
                }
                view.showError(stringBuilder.toString());
            } else {
                // A null error body, or one without errors, is shown as a connection failure.
                view.showError("Connection failed");
            }
        }
    }

    @Override
    public void onLogin(LoginResponse loginResponse) {
        if (view != null) {
            view.hideProgress();
            // A response without a user hides the progress but stores nothing and shows no result.
            if (loginResponse.getUser() != null) {
                preferences.setBoolPreferences("isLoggedIn", true);
                // Stored as "Bearer " followed by the token.
                preferences.setPreferences("token", "Bearer " + loginResponse.getToken());
                preferences.setPreferences("user_profile", new Gson().toJson(loginResponse.getUser()));
                view.showLoginResult(true);
            }
        }
    }

    /**
     * Ends the pending requests and drops the view, so nothing reaches a destroyed screen.
     */
    public void detachView() {
        disposables.clear();
        view = null;
    }

    public void attachView(LoginContract.LoginView view) {
        this.view = view;
        // The view must already be injected, because its component is used here to fill
        // apiService; request methods rely on that field.
        view.getComponent().inject(this);
        onDetach();
    }

    @Override
    public void onSuccess(String message) {
        if (view != null) {
            view.hideProgress();
            // Routes by prefix: "Registered Successfully..." goes to showMessage, "Check your..."
            // to showOtpSent, and anything else, including null, to showError.
            if (message != null && message.startsWith("Registered Successfully")) {
                view.showMessage(message);
            } else if (message != null && message.startsWith("Check your")) {
                view.showOtpSent(message);
            } else {
                view.showError(message);
            }
        }
    }

    public void login(String email, String password) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(email)) {
            view.showError("Invalid email / phone .");
            return;
        }
        // A 5-character password is refused; 6 characters pass.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            view.showError("Password must be at least of 6 character");
            return;
        }
        // perform the user login attempt.
        view.showProgress();
        disposables.add(apiService.login(email, password, this));

    }

    public void changePassword(String phone, String password, String otp) {
        if (view != null) {
            view.showProgress();
            disposables.add(apiService.resetPassword(this, phone, password, otp));
        }
    }

    /**
     * Needs an attached view, since every branch below calls it.
     */
    public void signUp(String fname, String lname, String email, String phone, String password, String confirmPassword, String otp) {

        // Same checks in the same order as the change-password dialog: code present, phone of
        // exactly 10 characters, password of at least 6, then matching confirmation.
        if (TextUtils.isEmpty(otp)) {
            view.showError("Verification code is required.");
            return;
        }
        if (TextUtils.isEmpty(phone) || phone.length() != 10) {
            view.showError("Mobile number should be 10 digit number.");
            return;
        }
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            view.showError("Password must be at least of 6 character");
            return;
        }

        if (! password.equals(confirmPassword)) {
            view.showError("Password didn't match please enter again.");
            return;
        }

        view.showProgress();

        // The code travels on the request itself, while the user fields, including the
        // confirmation, go in the nested User.
        RegisterRequest registerRequest = new RegisterRequest();

        User user = new User();
        user.setEmail(email);
        user.setFirst_name(fname);
        user.setLast_name(lname);
        user.setPhone_number(phone);
        user.setPassword(password);
        user.setPassword_confirmation(confirmPassword);
        registerRequest.setOtp(otp);
        registerRequest.setUser(user);
        disposables.add(apiService.register(registerRequest, this));
    }

    @Override
    public void onError(String message) {
        if (view != null) {
            view.hideProgress();
            view.showError(message);
        }
    }

    /**
     * Passes phone and PIN to apiService.verifyPhone; validation is left to the caller.
     */
    public void requestLogin(String phone, String pin) {
        if (view != null) {
            view.showProgress();
            disposables.add(apiService.verifyPhone(this, phone, pin));
        }

    }

    public void forgetPassword(String email) {
        if (view != null) {
            view.showProgress();
            disposables.add(apiService.requestPasswordReset(email, this));
        }
    }

    /**
     * Used by the sign-up tab to ask for a verification code for the given number.
     */
    public void sendVerificationCode(String phoneNumber) {
        if (view != null) {
            view.showProgress();
            disposables.add(apiService.preRegister(phoneNumber, this));
        }
    }
}
