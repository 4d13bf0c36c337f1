/*
 * Declares the callbacks a login or sign-up screen offers the presenter: progress and message
 * display, code-sent and login results, and the dependency component.
 */
package com.selroren.ui.login;

import com.selroren.di.AppComponent;

public interface LoginContract {
    interface LoginView {
        void showProgress();

        void showError(String message);

        void hideProgress();

        void showMessage(String message);

        /**
         * The presenter uses this component to inject its own dependencies when the view is
         * attached.
         */
        AppComponent getComponent();

        void showOtpSent(String message);

        void onDone();

        void showLoginResult(boolean success);
    }
}
