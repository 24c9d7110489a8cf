/*
 * Navigation destination that reads the RESTAURANT_LIST and CUISINE_LIST string arguments and
 * shows SearchRestaurantOrCuisine with the captured navController.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.search_restaurant.SearchRestaurantOrCuisine
import kotlin.jvm.internal.Lambda
import u0.l_2
import w.j0_2
import w4.b0_2
import w4.k_2

internal class AppNavHostLambda35(
  private val navController: b0_2
) : Lambda<Unit>(4),
    (j0_2, k_2, l_2, Int) -> Unit {

  override
      fun invoke(
    scope: j0_2,
    entry: k_2,
    composer: l_2,
    changed: Int
  ) {val restaurantList = entry.a()?.getString("RESTAURANT_LIST")
      val cuisineList = entry.a()?.getString("CUISINE_LIST")
      requestFullScreen(isFullScreen = false, composer = composer, 6, 0)
      // Both lists are passed as they are, so each is null when its key is absent or when
      // entry.a() returns null; no view model is supplied.
      SearchRestaurantOrCuisine(
          navController = navController,
          restaurantViewModel = null,
          restaurantNames = restaurantList,
          cuisineNames = cuisineList,
          composer = composer,
          i = 8,
          i2 = 2
      )
  }
}
