/*
 * Puts the given ProductListPresenter into ProductDetailActivity's package-visible presenter
 * field, so that field must stay non-private.
 */
package com.selroren.ui.product.detail;

import com.selroren.ui.product.ProductListPresenter;

public final class ProductDetailActivityInjector {

  public static void injectProductPresenter(
      ProductDetailActivity target, ProductListPresenter productPresenter) {
    target.presenter = productPresenter;
  }
}
