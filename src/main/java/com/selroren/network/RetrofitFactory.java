/*
 * Exposes NetworkModule.provideRetrofit as a Dagger Factory; since nothing is stored here, each
 * get() rebuilds the cache, client and Retrofit instance, and a null result throws with the quoted
 * message.
 */
package com.selroren.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  public RetrofitFactory(NetworkModule module) {
    this.module = module;
  }

  public static RetrofitFactory create(NetworkModule module) {
    return new RetrofitFactory(module);
  }

  public Retrofit provideRetrofit() {
    return Preconditions.checkNotNull(module.provideRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    return provideRetrofit();
  }
}
