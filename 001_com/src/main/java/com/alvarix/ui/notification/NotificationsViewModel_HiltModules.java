/*
 * Pairs NotificationsViewModel with two nested holders. One is an abstract binds method that
 * exposes it as an androidx ViewModel. The other is KeyModule, which returns the class's fully
 * qualified name as its key string.
 */
package com.alvarix.ui.notification;

import androidx.lifecycle.ViewModel;

public final class NotificationsViewModel_HiltModules {
  private NotificationsViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(NotificationsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      return "com.alvarix.ui.notification.NotificationsViewModel";
    }
  }
}
