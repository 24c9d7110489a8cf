/*
 * Draws the restaurant list destination. It reads the cuisine_id and cuisine_name string arguments
 * from the back stack entry and passes them to RestaurantListPage, together with the NavController
 * and BaseViewModel given at construction.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.restaurant_list.RestaurantListPage
import el.LazyItemContent
import kotlin.jvm.internal.Lambda
import u0.ComposerHandle
import w.NavComposableScope
import w4.BackStackEntry
import w4.NavController

internal class AppNavHostRoute14(private val navController: NavController,private val baseViewModel: BaseViewModel):
    Lambda<Unit>(4), LazyItemContent<NavComposableScope, BackStackEntry, ComposerHandle, Int, Unit> {
    override fun invoke(block: NavComposableScope, it: BackStackEntry, composer: ComposerHandle, changed: Int) {
                    // Both values are null when the entry carries no arguments, and the page
                    // receives them unchanged.
                    val cuisineId = it.arguments?.getString("cuisine_id")
            val cuisineName = it.arguments?.getString("cuisine_name")

        requestFullScreen(false)
            RestaurantListPage(
                navController = navController,
                cuisinId = cuisineId,
                cuisinename = cuisineName,
                baseViewModel =baseViewModel
            )
        }

}
