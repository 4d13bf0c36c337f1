/*
 * Sets HomePresenter's network repository field directly, so an injector can supply it.
 */
package com.selroren.ui.home;

import com.selroren.network.NetworkRepository;

public final class HomePresenterInjector {
    public static void injectNetworkService(HomePresenter instance, NetworkRepository object) {
        instance.networkService = object;
    }
}
