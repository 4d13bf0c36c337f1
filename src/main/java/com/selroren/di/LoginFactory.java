/*
 * Wraps AppModule.provideLoginPresenter in a Dagger Factory; each get() calls the module again,
 * because this class stores no instance.
 */
package com.selroren.di;

import com.selroren.ui.login.LoginPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginFactory implements Factory<LoginPresenter> {
  private final AppModule module;

  public LoginFactory(AppModule module) {
    this.module = module;
  }

  public static LoginFactory create(AppModule module) {
    return new LoginFactory(module);
  }

  /**
   * Throws NullPointerException carrying the quoted message if the module yields null, so callers
   * of get() never see null.
   */
  public LoginPresenter provideLogin() {
    return Preconditions.checkNotNull(module.provideLoginPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LoginPresenter get() {
    return provideLogin();
  }
}
