/*
 * Sets OverviewFragment's package-visible apiHandler field to the given NetworkRepository, so that
 * field must stay non-private.
 */
package com.selroren.ui.product.detail;

import com.selroren.network.NetworkRepository;

public final class OverviewFragmentInjector {

  public static void injectApiHandler(
      OverviewFragment target, NetworkRepository apiHandler) {
    target.apiHandler = apiHandler;
  }
}
