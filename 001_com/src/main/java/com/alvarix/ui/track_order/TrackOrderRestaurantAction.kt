/*
 * When invoked, navigates to the restaurant menu route with the id of the first cart item's
 * restaurant appended after a slash. A null navController makes it do nothing.
 */
package com.alvarix.ui.track_order

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.alvarix.model.HistoryOrder
import com.alvarix.ui.app_navigation.NavigationItem

internal class TrackOrderRestaurantAction(
    private val navController: NavController?,
    private val orderDetail: MutableState<HistoryOrder>,
) : Function0<Unit> {
    override fun invoke() {
        navController?.run {
            navigate(
                "${NavigationItem.RESTAURANT_MENU.route}/${
                    orderDetail.value.cart_view?.get(0)?.restaurant!!.id
                }",
            )
        }
    }
}
