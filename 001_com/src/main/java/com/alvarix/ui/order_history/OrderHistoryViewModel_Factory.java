/*
 * Builds OrderHistoryViewModel objects from one ApiService provider. create wraps the given
 * provider in a new factory on each call. Each get casts the provider's result to ApiService,
 * throwing ClassCastException on any other type, and passes it to newInstance for a new view
 * model.
 */
package com.alvarix.ui.order_history;

import com.alvarix.network.ApiService;

import pk.g_2;

import rk.a_2;

public final class OrderHistoryViewModel_Factory implements g_2 {
  private final a_2 apiServiceProvider;

  @Override
  public OrderHistoryViewModel get() {
    return newInstance((ApiService) apiServiceProvider.get());
  }

  public OrderHistoryViewModel_Factory(a_2 apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static OrderHistoryViewModel_Factory create(a_2 apiServiceProvider) {
    return new OrderHistoryViewModel_Factory(apiServiceProvider);
  }

  public static OrderHistoryViewModel newInstance(ApiService apiService) {
    return new OrderHistoryViewModel(apiService);
  }
}
