/*
 * Exposes AppModule.provideHomePresenter as a Dagger Factory; get() calls the module on every
 * request, since nothing is cached here.
 */
package com.selroren.di;

import com.selroren.ui.home.HomePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeFactory implements Factory<HomePresenter> {
  private final AppModule module;

  public HomeFactory(AppModule module) {
    this.module = module;
  }

  public static HomeFactory create(AppModule module) {
    return new HomeFactory(module);
  }

  /**
   * A null from the module raises NullPointerException with the quoted message, so get() never
   * returns null.
   */
  public HomePresenter provideHome() {
    return Preconditions.checkNotNull(module.provideHomePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HomePresenter get() {
    return provideHome();
  }
}
