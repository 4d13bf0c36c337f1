/*
 * Serves Preferences from AppModule.providePreferences as a Dagger Factory; each get() calls the
 * module afresh, since the factory keeps only the module reference.
 */
package com.selroren.di;

import com.selroren.app.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferencesFactory implements Factory<Preferences> {
  private final AppModule module;

  public PreferencesFactory(AppModule module) {
    this.module = module;
  }

  public static PreferencesFactory create(AppModule module) {
    return new PreferencesFactory(module);
  }

  /**
   * If the module returns null, this throws NullPointerException with the quoted message instead
   * of passing null on through get().
   */
  public Preferences providePreferences() {
    return Preconditions.checkNotNull(module.providePreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Preferences get() {
    return providePreferences();
  }
}
