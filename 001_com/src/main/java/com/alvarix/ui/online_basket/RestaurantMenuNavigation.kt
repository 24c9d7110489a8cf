/*
 * Navigates to the restaurant menu for the current restaurant, using
 * NavigationItem.RESTAURANT_MENU.route, a slash and the restaurant id. For example, a route r and
 * id 7 give "r/7".
 */
package com.alvarix.ui.online_basket

import com.alvarix.model.Restaurant
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.booking.BookingComposeUtils
import el.a_2
import kotlin.jvm.internal.m_2
import w4.o_2

internal class RestaurantMenuNavigation(
    private val navController: o_2?,
    private val viewModel: CartViewModel
) : m_2(0), a_2 {
    /**
     * navController is forced non-null and currentRestaurant's result is cast to Restaurant. A
     * null controller or a different result type throws instead of navigating.
     */
    override fun invoke() {
        val navControllerVal = navController
        o_2.o(
            navControllerVal!!,
            NavigationItem.RESTAURANT_MENU.route + "/" + (BookingComposeUtils.currentRestaurant(viewModel) as Restaurant).id,
            null,
            6
        )
    }
}
