/*
 * Assigns the given CartPresenter to the fragment's package-visible presenter field.
 */
package com.selroren.ui.cart;

public final class OnLineCartFragmentInjector {
  public static void injectPresenter(OnLineCartFragment instance, CartPresenter presenter) {
    instance.presenter = presenter;
  }
}
