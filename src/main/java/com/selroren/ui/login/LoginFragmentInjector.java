/*
 * Assigns the given presenter to the fragment's injected field, which it can reach because both
 * share this package.
 */
package com.selroren.ui.login;

public final class LoginFragmentInjector {
    public static void injectPresenter(LoginFragment target, LoginPresenter value) {
        target.presenter = value;
    }
}
