/*
 * Assigns the given CartPresenter to the activity's package-visible presenter field.
 */
package com.selroren.ui.cart;

public final class CheckoutActivityInjector {
  public static void injectPresenter(CheckoutActivity instance, CartPresenter presenter) {
    instance.presenter = presenter;
  }
}
