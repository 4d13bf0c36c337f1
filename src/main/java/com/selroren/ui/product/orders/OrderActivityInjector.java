/*
 * Assigns a supplied CartPresenter to an OrderActivity's presenter field by direct assignment,
 * standing in for field injection.
 */
package com.selroren.ui.product.orders;

import com.selroren.ui.cart.CartPresenter;

public final class OrderActivityInjector {
  public static void inject(OrderActivity activity, CartPresenter presenter) {
    activity.presenter = presenter;
  }
}
