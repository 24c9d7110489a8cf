/*
 * Produces CartViewModel objects that need no dependencies. create returns the one factory stored
 * in InstanceHolder. get and newInstance each construct a new CartViewModel on every call.
 */
package com.alvarix.ui.online_basket;

import pk.g_2;

public final class CartViewModel_Factory implements g_2 {
  @Override
  public CartViewModel get() {
    return newInstance();
  }

  public static CartViewModel_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static CartViewModel newInstance() {
    return new CartViewModel();
  }

  public static final class InstanceHolder {
    private static final CartViewModel_Factory INSTANCE = new CartViewModel_Factory();

    private InstanceHolder() {}

    public static CartViewModel_Factory getInstance() {
      return INSTANCE;
    }
  }
}
