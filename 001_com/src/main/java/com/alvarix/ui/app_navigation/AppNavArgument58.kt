/*
 * Singleton argument callback whose invoke hands NavType.j to the builder's a(), with the same
 * body as AppNavArgument57.
 */
package com.alvarix.ui.app_navigation

import kotlin.jvm.internal.Lambda
import w4.NavArgumentBuilder
import w4.NavType

internal object AppNavArgument58 : Lambda<Unit>(1), Function1<NavArgumentBuilder, Unit> {

    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.a(NavType.j)
    }
}
