/*
 * For a selected order at index with a non-null navController, hands o_2.o the restaurant menu
 * route plus "/" and the order's id, so id 42 gives RESTAURANT_MENU.route + "/42"; unselected
 * orders do nothing.
 */
package com.alvarix.ui.home

import com.alvarix.model.OrderHistory
import com.alvarix.ui.app_navigation.NavigationItem
import f1.t_2
import w4.o_2

internal class OpenOrderAction(
    private val listOfOrder: t_2<OrderHistory>,
    private val index: Int,
    private val navController: o_2?,
) : () -> Unit {
    override fun invoke() {
        if (listOfOrder[index].selected) {
            if (navController != null) {
                o_2.o(
                    navController,
                    NavigationItem.RESTAURANT_MENU.route + "/" + listOfOrder[index].id,
                    null,
                    6
                )
            }
        }
    }
}
