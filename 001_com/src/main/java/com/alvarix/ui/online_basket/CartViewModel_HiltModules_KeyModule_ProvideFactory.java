/*
 * Returns the CartViewModel key string taken from CartViewModel_HiltModules.KeyModule after
 * passing it to v6.a_2.T. The string is served through a single factory instance kept in
 * InstanceHolder. get delegates to the static provide, so both paths give the same string.
 */
package com.alvarix.ui.online_basket;

import pk.g_2;

public final class CartViewModel_HiltModules_KeyModule_ProvideFactory implements g_2 {
  @Override
  public String get() {
    return provide();
  }

  public static CartViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String s = CartViewModel_HiltModules.KeyModule.provide();
    v6.a_2.T(s);
    return s;
  }

  public static final class InstanceHolder {
    private static final CartViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CartViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}

    public static CartViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
