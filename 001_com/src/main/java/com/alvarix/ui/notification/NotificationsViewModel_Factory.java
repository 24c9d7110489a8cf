/*
 * Builds NotificationsViewModel objects from two injected providers. create returns a new factory
 * on each call rather than a shared one. get pulls a UserManagementRepo and a MyPreferences from
 * the providers, casts each, and hands them to newInstance, so each get produces a new view model.
 */
package com.alvarix.ui.notification;

import com.alvarix.data.repo.UserManagementRepo;
import com.alvarix.utils.MyPreferences;

import pk.g_2;

import rk.a_2;

public final class NotificationsViewModel_Factory implements g_2 {
  private final a_2 userManagementRepoProvider;

  private final a_2 preferencesProvider;

  @Override
  public NotificationsViewModel get() {
    // Each cast throws ClassCastException if its provider yields another type. The argument order
    // must match the constructor: the repository first, the preferences second.
    return newInstance((UserManagementRepo) userManagementRepoProvider.get(),
        (MyPreferences) preferencesProvider.get());
  }

  public NotificationsViewModel_Factory(a_2 userManagementRepoProvider,
      a_2 preferencesProvider) {
    this.userManagementRepoProvider = userManagementRepoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static NotificationsViewModel_Factory create(a_2 userManagementRepoProvider,
      a_2 preferencesProvider) {
    return new NotificationsViewModel_Factory(userManagementRepoProvider, preferencesProvider);
  }

  public static NotificationsViewModel newInstance(UserManagementRepo userManagementRepo,
      MyPreferences preferences) {
    return new NotificationsViewModel(userManagementRepo, preferences);
  }
}
