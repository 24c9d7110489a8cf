/*
 * Destination callback for menu search. It pulls three strings from the back stack entry, calls
 * requestFullScreen with false, and passes them with navController and BaseViewModel to
 * SearchScreen.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.search_menu.SearchScreen
import kotlin.jvm.internal.Lambda
import u0.Composer
import w.q_2
import w4.NavBackStackEntry
import w4.b0_2

internal class SearchComposable(
    private val navController: b0_2,
    private val baseViewModel: BaseViewModel
) : Lambda<Unit>(4), Function4<q_2, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        scope: q_2,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // RESTAURANT_LIST, RESTAURANT and selectedOrder are each fetched with their own a() call,
        // and any of them may be null.
        val restaurantList = it.a()?.getString("RESTAURANT_LIST")
        val restaurant_data = it.a()?.getString("RESTAURANT")
        val orderData = it.a()?.getString("selectedOrder")
        requestFullScreen(false, composer, 6, 0)
        // Unlike the screens that take an order id, these nullable strings reach SearchScreen
        // unchanged, without going through toNonNullString.
        SearchScreen(
            navController = navController,
            prefFunc = null,
            restaurant_list = restaurantList,
            restaurant_data = restaurant_data,
            order_data = orderData,
            baseViewModel = baseViewModel,
            composer = composer,
            changed = 262152,
            default = 2
        )
    }
}
