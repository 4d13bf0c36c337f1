/*
 * Places the given ProductListPresenter into a MyAuctionSalesActivity's @Inject presenter field by
 * direct assignment.
 */
package com.selroren.ui.profile;

import com.selroren.ui.product.ProductListPresenter;

public final class MyAuctionSalesActivityInjector {
  public static void inject(MyAuctionSalesActivity activity, ProductListPresenter presenter) {
    activity.presenter = presenter;
  }
}
