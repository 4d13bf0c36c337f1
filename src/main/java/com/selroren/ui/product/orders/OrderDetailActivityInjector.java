/*
 * Sets the given CartPresenter on an OrderDetailActivity by writing its package-visible presenter
 * field directly.
 */
package com.selroren.ui.product.orders;

import com.selroren.ui.cart.CartPresenter;

public final class OrderDetailActivityInjector {
  public static void inject(OrderDetailActivity activity, CartPresenter presenter) {
    activity.presenter = presenter;
  }
}
