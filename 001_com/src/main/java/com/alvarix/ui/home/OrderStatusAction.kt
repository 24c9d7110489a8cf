/*
 * Picks a route for the order at index and hands it with navController to o_2.o; a null
 * navController returns without doing so.
 */
package com.alvarix.ui.home

import com.alvarix.model.OrderHistory
import com.alvarix.ui.app_navigation.NavigationItem
import f1.t_2
import w4.o_2

internal class OrderStatusAction(
    private val listOfOrder: t_2<OrderHistory>,
    private val index: Int,
    private val navController: o_2?,
) : () -> Unit {
    override fun invoke() {
        val controller: o_2
        val route: String
        // Checked in order: selected with id above 0 gives the basket route; else status
        // "delivered", ignoring case, gives the receipt route; else the track route. Unselected id
        // 7 with status DELIVERED gives RECEIPT.route + "/7".
        if (listOfOrder[index].id > 0 && listOfOrder[index].selected) {
            controller = navController ?: return
            route = NavigationItem.ONLINE_ORDER_BASKET.route + "/not_selected/HOME_PAGE"
        } else if (listOfOrder[index].status.equals("delivered", true)) {
            controller = navController ?: return
            route = NavigationItem.RECEIPT.route + "/" + listOfOrder[index].id
        } else {
            controller = navController ?: return
            route = NavigationItem.TRACK_ORDER.route + "/" + listOfOrder[index].id
        }
        o_2.o(controller, route, null, 6)
    }
}
