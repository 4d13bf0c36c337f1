/*
 * Sets a ChatPresenter's api field directly to the given network repository.
 */
package com.selroren.ui.message;

import com.selroren.network.NetworkRepository;

public final class ChatPresenterInjector {

  public static void inject(final ChatPresenter presenter, final NetworkRepository api) {
    presenter.api = api;
  }
}
