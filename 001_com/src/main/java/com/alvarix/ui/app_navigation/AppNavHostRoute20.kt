/*
 * Reservation confirmation destination: pulls the restaurantName and guest string arguments from
 * the back stack entry, calls requestFullScreen(false), then hands both values and the
 * NavController to ReservationConfirmPage.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.dine_in.ReservationConfirmPage
import el.LazyItemContent
import kotlin.jvm.internal.Lambda
import u0.ComposerHandle
import w.NavComposableScope
import w4.BackStackEntry
import w4.NavController

internal class AppNavHostRoute20(private val navController: NavController): Lambda<Unit>(4), LazyItemContent<NavComposableScope, BackStackEntry, ComposerHandle, Int, Unit> {

    override fun invoke(block: NavComposableScope, it: BackStackEntry, composer: ComposerHandle, changed: Int) {
        // Each read yields null if the entry has no arguments, and the page receives nulls as they
        // are.
        val restaurantName = it.arguments?.getString("restaurantName")
        val guest = it.arguments?.getString("guest")
        requestFullScreen(false)
        ReservationConfirmPage(navController, restaurantName = restaurantName, guest = guest)
    }

}
