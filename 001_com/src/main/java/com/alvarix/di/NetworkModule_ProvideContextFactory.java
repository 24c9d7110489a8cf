/*
 * Passes the application Context through NetworkModule.provideContext: get() reads it from the
 * object in contextProvider, and the static method returns that same object after passing it to
 * v6.a_2.T.
 */
package com.alvarix.di;

import android.content.Context;

import pk.g_2;

import rk.a_2;

public final class NetworkModule_ProvideContextFactory implements g_2 {
  private final a_2 contextProvider;

  public NetworkModule_ProvideContextFactory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override public Context get() {
    return provideContext((Context) contextProvider.get());
  }

  public static NetworkModule_ProvideContextFactory create(a_2 contextProvider) {
    return new NetworkModule_ProvideContextFactory(contextProvider);
  }

  public static Context provideContext(Context context) {
    Context provided = NetworkModule.INSTANCE.provideContext(context);
    v6.a_2.T(provided);
    return provided;
  }
}
