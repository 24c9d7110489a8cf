/*
 * Supplies the OkHttpClient without inputs, so create() hands back one shared factory from the
 * lazily initialised holder. Each get() still calls NetworkModule.provideHttpClient, which builds
 * a new client with its interceptors and timeouts every time.
 */
package com.alvarix.di;

import okhttp3.OkHttpClient;

import pk.g_2;

import v6.a_2;

public final class NetworkModule_ProvideHttpClientFactory implements g_2 {
  @Override public OkHttpClient get() {
    return provideHttpClient();
  }

  public static NetworkModule_ProvideHttpClientFactory create() {
    return InstanceHolder.instance();
  }

  public static OkHttpClient provideHttpClient() {
    OkHttpClient client = NetworkModule.INSTANCE.provideHttpClient();
    a_2.T(client);
    return client;
  }

  public static final class InstanceHolder {
    private static final NetworkModule_ProvideHttpClientFactory INSTANCE = new NetworkModule_ProvideHttpClientFactory();

    private InstanceHolder() {
    }

    public static NetworkModule_ProvideHttpClientFactory instance() {
      return INSTANCE;
    }
  }
}
