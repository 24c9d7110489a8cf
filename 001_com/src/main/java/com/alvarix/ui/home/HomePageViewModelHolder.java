/*
 * Carries a single HomePageViewModel, fixed at construction, as a b_2 implementation.
 */
package com.alvarix.ui.home;

import ac.b_2;

public final class HomePageViewModelHolder implements b_2 {
  public final HomePageViewModel viewModel;

  public HomePageViewModelHolder(HomePageViewModel viewModel) {
    this.viewModel = viewModel;
  }
}
