/*
 * Exposes the NotificationsViewModel key string through one shared factory object held in
 * InstanceHolder, which the JVM initializes on first use. get and the static provide both read the
 * string from NotificationsViewModel_HiltModules.KeyModule and hand it to a_2.T. They then return
 * the same reference unchanged.
 */
package com.alvarix.ui.notification;

import pk.g_2;

import v6.a_2;

public final class NotificationsViewModel_HiltModules_KeyModule_ProvideFactory implements g_2 {
  @Override
  public String get() {
    return provide();
  }

  public static NotificationsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String s = NotificationsViewModel_HiltModules.KeyModule.provide();
    a_2.T(s);
    return s;
  }

  public static final class InstanceHolder {
    private static final NotificationsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotificationsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}

    public static NotificationsViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
