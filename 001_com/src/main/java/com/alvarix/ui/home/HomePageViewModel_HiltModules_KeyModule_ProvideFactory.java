/*
 * Supplies the HomePageViewModel key string from HomePageViewModel_HiltModules.KeyModule through
 * one shared factory object kept in InstanceHolder. get delegates to the static provide, which
 * passes the string to a_2.T and then returns that same reference. Both paths therefore yield
 * "com.alvarix.ui.home.HomePageViewModel".
 */
package com.alvarix.ui.home;

import pk.g_2;

import v6.a_2;

public final class HomePageViewModel_HiltModules_KeyModule_ProvideFactory implements g_2 {
  @Override
  public String get() {
    return provide();
  }

  public static HomePageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String s = HomePageViewModel_HiltModules.KeyModule.provide();
    a_2.T(s);
    return s;
  }

  public static final class InstanceHolder {
    private static final HomePageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomePageViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}

    public static HomePageViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
