/*
 * Creates HomePageViewModel objects through one shared factory object. create hands out the
 * instance kept in InstanceHolder, which the JVM initializes when that class is first used. get
 * and the static newInstance each build a new view model on every call and take no arguments.
 */
package com.alvarix.ui.home;

import pk.g_2;

public final class HomePageViewModel_Factory implements g_2 {
  @Override
  public HomePageViewModel get() {
    return newInstance();
  }

  public static HomePageViewModel_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static HomePageViewModel newInstance() {
    return new HomePageViewModel();
  }

  public static final class InstanceHolder {
    private static final HomePageViewModel_Factory INSTANCE = new HomePageViewModel_Factory();

    private InstanceHolder() {}

    public static HomePageViewModel_Factory getInstance() {
      return INSTANCE;
    }
  }
}
