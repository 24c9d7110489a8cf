/*
 * Dine-in confirmation destination: reads the dienInRestaurantModel argument as a string from the
 * back stack entry and passes it, with the NavController, to DienInConfirmScreen after calling
 * requestFullScreen(false).
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.dine_in.DienInConfirmScreen
import el.LazyItemContent
import kotlin.jvm.internal.Lambda
import u0.ComposerHandle
import w.NavComposableScope
import w4.BackStackEntry
import w4.NavController

internal class AppNavHostRoute22(private val navController: NavController): Lambda<Unit>(4), LazyItemContent<NavComposableScope, BackStackEntry, ComposerHandle, Int, Unit> {

    override fun invoke(block: NavComposableScope, it: BackStackEntry, composer: ComposerHandle, changed: Int) {
        // The value is passed on as a raw string and is null when the entry has no arguments.
        val dienInRestaurantModel = it.arguments?.getString("dienInRestaurantModel")
        requestFullScreen(false)
        DienInConfirmScreen(
            navController = navController,
            dienInRestaurantModelString = dienInRestaurantModel
        )
    }

}
