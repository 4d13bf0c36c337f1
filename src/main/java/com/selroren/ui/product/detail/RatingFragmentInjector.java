/*
 * Stores the given NetworkRepository in RatingFragment's reviewService field, which has a
 * different name from the parameter.
 */
package com.selroren.ui.product.detail;

import com.selroren.network.NetworkRepository;

public final class RatingFragmentInjector {

  public static void injectApiHandler(
      RatingFragment target, NetworkRepository apiHandler) {
    target.reviewService = apiHandler;
  }
}
