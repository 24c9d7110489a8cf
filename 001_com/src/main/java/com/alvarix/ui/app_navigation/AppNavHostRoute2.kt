/*
 * Login destination content: each call runs requestFullScreen(false) and renders LoginScreen with
 * the NavController captured at construction, while the scope, entry and composer parameters go
 * unused.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.login.LoginScreen
import el.LazyItemContent
import kotlin.jvm.internal.Lambda
import u0.ComposerHandle
import w.NavComposableScope
import w4.BackStackEntry
import w4.NavController

internal class AppNavHostRoute2(private val navController: NavController) : Lambda<Unit>(
    4
), LazyItemContent<NavComposableScope, BackStackEntry, ComposerHandle, Int, Unit> {

    override fun invoke(scope: NavComposableScope, it: BackStackEntry, composer: ComposerHandle, changed: Int) {
        requestFullScreen(false)
        LoginScreen(navController = navController)
    }

}
