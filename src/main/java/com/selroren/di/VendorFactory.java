/*
 * Supplies VendorPresenter to Dagger by delegating to AppModule.provideVendorPresenter; every
 * get() calls the module anew, because this class holds only the module.
 */
package com.selroren.di;

import com.selroren.ui.vendor.VendorPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VendorFactory implements Factory<VendorPresenter> {
  private final AppModule module;

  public VendorFactory(AppModule module) {
    this.module = module;
  }

  public static VendorFactory create(AppModule module) {
    return new VendorFactory(module);
  }

  /**
   * Throws NullPointerException with the quoted message when the module yields null, so get()
   * never returns null.
   */
  public VendorPresenter provideVendor() {
    return Preconditions.checkNotNull(module.provideVendorPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public VendorPresenter get() {
    return provideVendor();
  }
}
