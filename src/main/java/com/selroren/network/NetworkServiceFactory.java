/*
 * Turns a Retrofit instance from its provider into a NetworkService via
 * NetworkModule.provideNetworkService, sitting between RetrofitFactory and
 * NetworkRepositoryFactory in the chain of factories.
 */
package com.selroren.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class NetworkServiceFactory implements Factory<NetworkService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkServiceFactory(module, retrofitProvider);
  }

  /**
   * The Retrofit provider is asked again on every call, and a null service from the module becomes
   * a NullPointerException rather than a null result.
   */
  public NetworkService provideNetworkService() {
    return Preconditions.checkNotNull(module.provideNetworkService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public NetworkService get() {
    return provideNetworkService();
  }
}
