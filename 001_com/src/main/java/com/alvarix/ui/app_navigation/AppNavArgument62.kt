/*
 * Passes NavType.b to a() on the given builder, where the other shown argument objects pass
 * NavType.j or NavType.h.
 */
package com.alvarix.ui.app_navigation

import kotlin.jvm.internal.Lambda
import w4.NavArgumentBuilder
import w4.NavType

internal object AppNavArgument62 : Lambda<Unit>(1), Function1<NavArgumentBuilder, Unit> {

    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.a(NavType.b)
    }
}
