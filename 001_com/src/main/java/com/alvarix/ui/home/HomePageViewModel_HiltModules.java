/*
 * Groups two nested holders for HomePageViewModel. One is an abstract binds method typed to return
 * an androidx ViewModel. The other is KeyModule, whose provide returns the view model's fully
 * qualified class name as its key string.
 */
package com.alvarix.ui.home;

import androidx.lifecycle.ViewModel;

public final class HomePageViewModel_HiltModules {
  private HomePageViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(HomePageViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      return "com.alvarix.ui.home.HomePageViewModel";
    }
  }
}
