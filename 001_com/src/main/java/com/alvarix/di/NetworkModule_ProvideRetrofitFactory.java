/*
 * Builds the Retrofit instance from two inputs: get() reads an OkHttpClient and a
 * GsonConverterFactory from the two held objects, in that order. The static method passes both to
 * NetworkModule.provideRetrofit and hands the result to v6.a_2.T before returning it.
 */
package com.alvarix.di;

import okhttp3.OkHttpClient;

import pk.g_2;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import rk.a_2;

public final class NetworkModule_ProvideRetrofitFactory implements g_2 {
  private final a_2 okHttpClientProvider;

  private final a_2 gsonConverterFactoryProvider;

  public NetworkModule_ProvideRetrofitFactory(a_2 okHttpClientProvider,
      a_2 gsonConverterFactoryProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override public Retrofit get() {
    // Each cast expects the matching held object to yield that exact type, so swapping the two
    // constructor arguments would make get() throw ClassCastException.
    return provideRetrofit((OkHttpClient) okHttpClientProvider.get(), (GsonConverterFactory) gsonConverterFactoryProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(a_2 okHttpClientProvider,
      a_2 gsonConverterFactoryProvider) {
    return new NetworkModule_ProvideRetrofitFactory(okHttpClientProvider, gsonConverterFactoryProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient okHttpClient, GsonConverterFactory gsonConverterFactory) {
    Retrofit retrofit = NetworkModule.INSTANCE.provideRetrofit(okHttpClient, gsonConverterFactory);
    v6.a_2.T(retrofit);
    return retrofit;
  }
}
