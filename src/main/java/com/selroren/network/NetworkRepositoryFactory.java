/*
 * Dagger factory that builds a NetworkRepository by pulling a NetworkService from its provider and
 * passing it to NetworkModule.provideNetworkRepository; it keeps no instance, so each get()
 * repeats both steps.
 */
package com.selroren.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkRepositoryFactory implements Factory<NetworkRepository> {
  private final NetworkModule module;

  private final Provider<NetworkService> serviceProvider;

  public NetworkRepositoryFactory(NetworkModule module, Provider<NetworkService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  public static NetworkRepositoryFactory create(NetworkModule module,
      Provider<NetworkService> serviceProvider) {
    return new NetworkRepositoryFactory(module, serviceProvider);
  }

  /**
   * serviceProvider.get() runs first; if that provider is a NetworkServiceFactory, each call also
   * builds a new Retrofit client through RetrofitFactory.
   */
  public NetworkRepository provideRepository() {
    return Preconditions.checkNotNull(module.provideNetworkRepository(serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public NetworkRepository get() {
    return provideRepository();
  }
}
