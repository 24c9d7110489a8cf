/*
 * Obtains the AppDatabase: get() reads a Context from the object in contextProvider, and the
 * static method asks NetworkModule for the database and passes it to v6.a_2.T before returning it.
 * create() builds a new factory on each call.
 */
package com.alvarix.di;

import android.content.Context;

import com.alvarix.local.database.AppDatabase;

import pk.g_2;

import rk.a_2;

public final class NetworkModule_ProvideDatabaseFactory implements g_2 {
  private final a_2 contextProvider;

  public NetworkModule_ProvideDatabaseFactory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override public AppDatabase get() {
    return provideDatabase((Context) contextProvider.get());
  }

  public static NetworkModule_ProvideDatabaseFactory create(a_2 contextProvider) {
    return new NetworkModule_ProvideDatabaseFactory(contextProvider);
  }

  public static AppDatabase provideDatabase(Context context) {
    AppDatabase database = NetworkModule.INSTANCE.provideDatabase(context);
    v6.a_2.T(database);
    return database;
  }
}
