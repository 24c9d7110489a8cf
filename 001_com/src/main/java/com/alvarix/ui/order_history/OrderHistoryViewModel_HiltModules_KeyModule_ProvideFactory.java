/*
 * Serves the OrderHistoryViewModel key string from OrderHistoryViewModel_HiltModules.KeyModule
 * through a single factory object held in InstanceHolder and created on first use. get calls the
 * static provide, which passes the string to a_2.T before returning that same reference.
 */
package com.alvarix.ui.order_history;

import pk.g_2;

import v6.a_2;

public final class OrderHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements g_2 {
  @Override
  public String get() {
    return provide();
  }

  public static OrderHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String s = OrderHistoryViewModel_HiltModules.KeyModule.provide();
    a_2.T(s);
    return s;
  }

  public static final class InstanceHolder {
    private static final OrderHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderHistoryViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}

    public static OrderHistoryViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
