package com.selroren.ui.auction;

import com.selroren.network.NetworkRepository;

/**
 * Assigns the package-private apiHandler field directly, so this class must stay in the same
 * package.
 */
public final class AuctionSaleActivityInjector {
  public static void injectApiHandler(AuctionSaleActivity activity, NetworkRepository apiHandler) {
    activity.apiHandler = apiHandler;
  }
}
