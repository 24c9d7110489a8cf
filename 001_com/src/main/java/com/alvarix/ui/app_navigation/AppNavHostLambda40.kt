/*
 * Navigation destination for DineInBasket that reads the selected order items, restaurant name,
 * order model and created-order flag from the entry's arguments. It renders the basket with the
 * DineInMenuViewModel and navController supplied at construction, so every visit uses that same
 * view model instance.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.dinein_basket.DineInBasket
import com.alvarix.ui.dinein_menu.DineInMenuViewModel
import kotlin.jvm.internal.Lambda
import u0.l_2
import w.q_2
import w4.b0_2
import w4.k_2

internal class AppNavHostLambda40(
  private val dineInMenuViewModel: DineInMenuViewModel,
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
      val selectedOrder = entry.a()?.getString("selected_order_items")
      val restaurantName = entry.a()?.getString("RESTAURANT")
      val orderModel = entry.a()?.getString("order_model")
      // getBoolean returns false when the key is missing, but createdOrder is null when entry.a()
      // returns null. It is passed on with no elvis, as is orderModel.
      val createdOrder = entry.a()?.getBoolean("created_order", false)
      requestFullScreen(isFullScreen = false, composer = composer, 6, 0)
      DineInBasket(
          eventReport = null,
          dineInMenuViewModel = dineInMenuViewModel,
          selectedOrderItems = selectedOrder.toNonNullString(),
          restaurant = restaurantName.toNonNullString(),
          createdOrder = createdOrder,
          navController = navController,
          order_model = orderModel,
          preferences = null,
          composer = composer,
          i = 262208,
          i2 = 129
      )
  }
}
