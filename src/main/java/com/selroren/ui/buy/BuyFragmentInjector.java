/*
 * Sets the package-private api field of the given BuyFragment directly.
 */
package com.selroren.ui.buy;

import com.selroren.network.NetworkRepository;

public final class BuyFragmentInjector {
  public static void injectApi(BuyFragment fragment, NetworkRepository api) {
    fragment.api = api;
  }
}
