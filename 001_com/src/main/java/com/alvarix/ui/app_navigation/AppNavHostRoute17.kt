/*
 * Dine-in destination content: reads the PageType integer argument from the back stack entry,
 * calls requestFullScreen(false) and renders DineInPage with that value and the stored
 * NavController.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.dine_in.DineInPage
import el.LazyItemContent
import kotlin.jvm.internal.Lambda
import u0.ComposerHandle
import w.NavComposableScope
import w4.BackStackEntry
import w4.NavController

internal class AppNavHostRoute17(private val navController: NavController) : Lambda<Unit>(
    4
), LazyItemContent<NavComposableScope, BackStackEntry, ComposerHandle, Int, Unit> {

    override fun invoke(scope: NavComposableScope, it: BackStackEntry, composer: ComposerHandle, changed: Int) {
        // This is null only when the entry has no arguments at all, and DineInPage gets it
        // unchanged.
        val pageType = it.arguments?.getInt("PageType")
        requestFullScreen(false)
        DineInPage(
            navController = navController,
            pageType = pageType,
        )
    }

}
