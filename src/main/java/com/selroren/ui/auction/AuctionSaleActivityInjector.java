package com.selroren.ui.auction;

import com.selroren.network.NetworkRepository;

/**
 * Assigns the package-private presenter field directly, so this class must stay in the same
 * package.
 */
public final class AuctionSaleActivityInjector {
  public static void injectPresenter(AuctionSaleActivity activity, NetworkRepository presenter) {
    activity.presenter = presenter;
  }
}
