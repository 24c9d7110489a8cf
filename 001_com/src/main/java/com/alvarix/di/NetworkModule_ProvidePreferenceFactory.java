/*
 * Provides MyPreferences: get() takes a Context from the object in contextProvider, and the static
 * method builds the preferences through NetworkModule.INSTANCE, then passes them to v6.a_2.T. The
 * module method constructs a new MyPreferences on every call, so each get() yields a new one.
 */
package com.alvarix.di;

import android.content.Context;

import com.alvarix.utils.MyPreferences;

import pk.g_2;

import rk.a_2;

public final class NetworkModule_ProvidePreferenceFactory implements g_2 {
  private final a_2 contextProvider;

  public NetworkModule_ProvidePreferenceFactory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override public MyPreferences get() {
    return providePreference((Context) contextProvider.get());
  }

  public static NetworkModule_ProvidePreferenceFactory create(a_2 contextProvider) {
    return new NetworkModule_ProvidePreferenceFactory(contextProvider);
  }

  public static MyPreferences providePreference(Context context) {
    MyPreferences preferences = NetworkModule.INSTANCE.providePreference(context);
    v6.a_2.T(preferences);
    return preferences;
  }
}
