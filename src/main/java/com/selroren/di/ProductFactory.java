/*
 * Adapts AppModule.provideProductPresenter to Dagger's Factory type; get() forwards to
 * provideProduct, so each request asks the module again, since no instance is stored here.
 */
package com.selroren.di;

import com.selroren.ui.product.ProductListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductFactory implements Factory<ProductListPresenter> {
  private final AppModule module;

  public ProductFactory(AppModule module) {
    this.module = module;
  }

  public static ProductFactory create(AppModule module) {
    return new ProductFactory(module);
  }

  /**
   * A null from the module becomes a NullPointerException with the quoted message, so get() cannot
   * hand out null.
   */
  public ProductListPresenter provideProduct() {
    return Preconditions.checkNotNull(module.provideProductPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ProductListPresenter get() {
    return provideProduct();
  }
}
