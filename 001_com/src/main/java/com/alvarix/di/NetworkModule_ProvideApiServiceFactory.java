/*
 * Bridges Hilt to NetworkModule.provideApiService: get() takes a Retrofit from the object in
 * retrofitProvider, and the static method builds the ApiService on the shared module instance,
 * then passes it to v6.a_2.T before returning it.
 */
package com.alvarix.di;

import com.alvarix.network.ApiService;

import pk.g_2;

import retrofit2.Retrofit;

import rk.a_2;

public final class NetworkModule_ProvideApiServiceFactory implements g_2 {
  private final a_2 retrofitProvider;

  public NetworkModule_ProvideApiServiceFactory(a_2 retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override public ApiService get() {
    return provideApiService((Retrofit) retrofitProvider.get());
  }

  public static NetworkModule_ProvideApiServiceFactory create(a_2 retrofitProvider) {
    return new NetworkModule_ProvideApiServiceFactory(retrofitProvider);
  }

  public static ApiService provideApiService(Retrofit retrofit) {
    ApiService service = NetworkModule.INSTANCE.provideApiService(retrofit);
    v6.a_2.T(service);
    return service;
  }
}
