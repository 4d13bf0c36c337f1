/*
 * Sets the presenter's package-private repository field directly, so injection needs no
 * constructor argument.
 */
package com.selroren.ui.cart;

import com.selroren.network.NetworkRepository;

public final class CartPresenterInjector {
  public static void injectApiService(CartPresenter instance, NetworkRepository apiService) {
    instance.apiService = apiService;
  }
}
