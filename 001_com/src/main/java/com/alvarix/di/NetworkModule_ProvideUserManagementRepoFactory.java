/*
 * Exposes NetworkModule.provideUserManagementRepo without inputs, so create() returns one shared
 * factory from the lazy holder. The repository comes from the module's own direct calls, not from
 * the Retrofit or ApiService factories here, and each get() builds a new one.
 */
package com.alvarix.di;

import com.alvarix.data.repo.UserManagementRepo;

import pk.g_2;

import v6.a_2;

public final class NetworkModule_ProvideUserManagementRepoFactory implements g_2 {
  @Override public UserManagementRepo get() {
    return provideUserManagementRepo();
  }

  public static NetworkModule_ProvideUserManagementRepoFactory create() {
    return InstanceHolder.instance();
  }

  public static UserManagementRepo provideUserManagementRepo() {
    UserManagementRepo repo = NetworkModule.INSTANCE.provideUserManagementRepo();
    a_2.T(repo);
    return repo;
  }

  public static final class InstanceHolder {
    private static final NetworkModule_ProvideUserManagementRepoFactory INSTANCE = new NetworkModule_ProvideUserManagementRepoFactory();

    private InstanceHolder() {
    }

    public static NetworkModule_ProvideUserManagementRepoFactory instance() {
      return INSTANCE;
    }
  }
}
