/*
 * Builds the same OnlineOrderBasket destination as AppNavHostLambda45, with the same argument keys
 * and constant flags, but takes a w.q_2 scope instead of w.j0_2.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.ui.online_basket.OnlineOrderBasket
import kotlin.jvm.internal.Lambda
import u0.l_2
import w.q_2
import w4.b0_2
import w4.k_2

internal class AppNavHostLambda48(
  private val navController: b0_2,
  private val cartViewModel: CartViewModel
) : Lambda<Unit>(4),
    (q_2, k_2, l_2, Int) -> Unit {

  override
      fun invoke(
    scope: q_2,
    entry: k_2,
    composer: l_2,
    changed: Int
    ) {
        requestFullScreen(isFullScreen = false, composer = composer, 6, 0)
        // selectedOrder must be present, since !! throws NullPointerException when it or the
        // entry's arguments are missing. A missing from_screen_name goes through toNonNullString
        // instead.
        val selectedOrder = entry.a()?.getString("selectedOrder")
        val fromScreenName = entry.a()?.getString("from_screen_name")
  OnlineOrderBasket(
      restaurantName = null,
      navController = navController,
      orderModel = selectedOrder!!,
      from_screen_name = fromScreenName.toNonNullString(),
      event_for_customer = null,
      onlineOrderCartViewModel = cartViewModel,
      composer = composer,
      i = 262208,
      i2 = 17
  )
  }

}
