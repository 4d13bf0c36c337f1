/*
 * Sets the presenter's network repository field directly, so a dependency component can supply it
 * without a setter or constructor argument.
 */
package com.selroren.ui.login;

import com.selroren.network.NetworkRepository;

public final class LoginPresenterInjector {
    public static void injectApiService(LoginPresenter target, NetworkRepository value) {
        target.apiService = value;
    }
}
