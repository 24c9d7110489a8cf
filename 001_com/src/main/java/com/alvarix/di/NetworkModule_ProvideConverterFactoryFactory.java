/*
 * Supplies the GsonConverterFactory by calling NetworkModule.INSTANCE and passing the result to
 * a_2.T; the factory needs no inputs, so create() returns one shared factory object.
 */
package com.alvarix.di;

import pk.g_2;

import retrofit2.converter.gson.GsonConverterFactory;

import v6.a_2;

public final class NetworkModule_ProvideConverterFactoryFactory implements g_2 {
  @Override public GsonConverterFactory get() {
    return provideConverterFactory();
  }

  public static NetworkModule_ProvideConverterFactoryFactory create() {
    return InstanceHolder.instance();
  }

  public static GsonConverterFactory provideConverterFactory() {
    GsonConverterFactory factory = NetworkModule.INSTANCE.provideConverterFactory();
    a_2.T(factory);
    return factory;
  }

  /**
   * The holder is initialised only on the first instance() call, so the shared factory is created
   * lazily, and only once.
   */
  public static final class InstanceHolder {
    private static final NetworkModule_ProvideConverterFactoryFactory INSTANCE = new NetworkModule_ProvideConverterFactoryFactory();

    private InstanceHolder() {
    }

    public static NetworkModule_ProvideConverterFactoryFactory instance() {
      return INSTANCE;
    }
  }
}
