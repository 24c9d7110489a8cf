/*
 * Destination content for the explore screen: on each call it runs requestFullScreen(false), then
 * renders ExplorePage with the stored NavController, leaving the scope, entry and composer
 * arguments unused.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.explore.ExplorePage
import el.LazyItemContent
import kotlin.jvm.internal.Lambda
import u0.ComposerHandle
import w.NavComposableScope
import w4.BackStackEntry
import w4.NavController

internal class AppNavHostRoute15(private val navController: NavController): Lambda<Unit>(4), LazyItemContent<NavComposableScope, BackStackEntry, ComposerHandle, Int, Unit> {

    override fun invoke(block: NavComposableScope, it: BackStackEntry, composer: ComposerHandle, changed: Int) {
        requestFullScreen(false)
        ExplorePage(navController = navController)
    }

}
