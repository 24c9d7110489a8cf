/*
 * Builds UserManagementRepo the same way BaseRepo is built: get() pulls an ApiService from the
 * object in apiServiceProvider, casts it and hands it to newInstance(), so each call returns a new
 * repository.
 */
package com.alvarix.data.repo;

import com.alvarix.network.ApiService;

import pk.g_2;

import rk.a_2;

public final class UserManagementRepo_Factory implements g_2 {
  private final a_2 apiServiceProvider;

  public UserManagementRepo_Factory(a_2 apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override public UserManagementRepo get() {
    return newInstance((ApiService) apiServiceProvider.get());
  }

  public static UserManagementRepo_Factory create(a_2 apiServiceProvider) {
    return new UserManagementRepo_Factory(apiServiceProvider);
  }

  public static UserManagementRepo newInstance(ApiService apiService) {
    return new UserManagementRepo(apiService);
  }
}
