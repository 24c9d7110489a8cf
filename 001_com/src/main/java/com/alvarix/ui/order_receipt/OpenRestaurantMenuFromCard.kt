/*
 * Click action that opens the menu screen for the restaurant of the order's first cart item,
 * reading the state when tapped rather than when built.
 */
package com.alvarix.ui.order_receipt

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.alvarix.model.OrderDetail
import com.alvarix.ui.app_navigation.NavigationItem
import kotlin.jvm.internal.Lambda

internal class OpenRestaurantMenuFromCard(
    private val navController: NavController?,
    private val orderDetail: MutableState<OrderDetail>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Route is RESTAURANT_MENU.route + "/" + id, so id 42 gives "<route>/42"; cart_view must
        // be non-empty with a restaurant, and a null navController skips the whole call.
        navController?.navigate(
            NavigationItem.RESTAURANT_MENU.route + "/" +
                    orderDetail.value.cart_view?.get(
                        0
                    )?.restaurant!!.id
        )
    }
}
