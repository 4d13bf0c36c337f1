/*
 * Sets the presenter's package-private repository field directly, so injection needs no
 * constructor argument.
 */
package com.selroren.ui.category;

import com.selroren.network.NetworkRepository;

public final class CategoryPresenterInjector {
  public static void injectApiService(CategoryPresenter instance, NetworkRepository apiService) {
    instance.apiService = apiService;
  }
}
