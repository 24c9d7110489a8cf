/*
 * Builds a new BaseRepo on every get() call, taking the ApiService from the object held in
 * apiServiceProvider; create() and newInstance() let callers skip one step or the other.
 */
package com.alvarix.data.repo;

import com.alvarix.network.ApiService;

import pk.g_2;

import rk.a_2;

public final class BaseRepo_Factory implements g_2 {
  private final a_2 apiServiceProvider;

  public BaseRepo_Factory(a_2 apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override public BaseRepo get() {
    return newInstance((ApiService) apiServiceProvider.get());
  }

  public static BaseRepo_Factory create(a_2 apiServiceProvider) {
    return new BaseRepo_Factory(apiServiceProvider);
  }

  public static BaseRepo newInstance(ApiService apiService) {
    return new BaseRepo(apiService);
  }
}
