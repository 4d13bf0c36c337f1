package com.selroren.ui.login;

/**
 * Sets the presenter directly, so the field must stay package-visible.
 */
public final class SignUpFragmentInjector {
    public static void injectPresenter(SignUpFragment target, LoginPresenter value) {
        target.presenter = value;
    }
}
