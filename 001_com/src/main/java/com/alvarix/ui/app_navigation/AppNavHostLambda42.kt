/*
 * Navigation destination that reads the RESTAURANT string argument and shows ReviewScreen for it
 * with the captured navController.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.menu.ReviewScreen
import kotlin.jvm.internal.Lambda
import u0.l_2
import w.q_2
import w4.b0_2
import w4.k_2

internal class AppNavHostLambda42(
  private val navController: b0_2
) : Lambda<Unit>(4),
    (q_2, k_2, l_2, Int) -> Unit {

  override
      fun invoke(
    scope: q_2,
    entry: k_2,
    composer: l_2,
    changed: Int
  ) {
      val restaurant = entry.a()?.getString("RESTAURANT")
      requestFullScreen(isFullScreen = false, composer = composer, 6, 0)
      // restaurantName is null when the argument or entry.a() is missing; no view model or
      // preferences are passed.
      ReviewScreen(
          navController = navController,
          reviewAddUpdateViewModel = null,
          restaurantName = restaurant,
          preferences = null,
          composer = composer,
          i = 8,
          i2 = 10
      )
  }
}
