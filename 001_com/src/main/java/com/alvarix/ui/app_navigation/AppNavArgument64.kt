/*
 * Passes NavType.j to a() on the supplied NavArgumentBuilder, holds no state, and has the same
 * body as AppNavArgument63.
 */
package com.alvarix.ui.app_navigation

import kotlin.jvm.internal.Lambda
import w4.NavArgumentBuilder
import w4.NavType

internal object AppNavArgument64 : Lambda<Unit>(1), Function1<NavArgumentBuilder, Unit> {

    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.a(NavType.j)
    }
}
