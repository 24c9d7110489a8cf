/*
 * Dine-in history destination: reads the dienInRestaurantModel string argument from the back stack
 * entry, calls requestFullScreen(false) and renders DineInHistoryScreen with that string and the
 * NavController captured at construction.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.dine_in_history.DineInHistoryScreen
import el.LazyItemContent
import kotlin.jvm.internal.Lambda
import u0.ComposerHandle
import w.NavBuilderScope
import w4.BackStackEntry
import w4.NavController

internal class AppNavHostRoute29(private val navController: NavController) : Lambda<Unit>(
    4
), LazyItemContent<NavBuilderScope, BackStackEntry, ComposerHandle, Int, Unit> {

    override fun invoke(scope: NavBuilderScope, it: BackStackEntry, composer: ComposerHandle, changed: Int) {
        // This is null when the entry carries no arguments and is passed through unchanged.
        val dienInRestaurantModel = it.arguments?.getString("dienInRestaurantModel")
        requestFullScreen(false)
        DineInHistoryScreen(navController = navController, dienInRestaurantModelString =dienInRestaurantModel )
    }

}
