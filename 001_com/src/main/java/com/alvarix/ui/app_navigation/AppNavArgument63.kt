/*
 * Stateless singleton callback that calls a() with NavType.j on the NavArgumentBuilder passed to
 * invoke.
 */
package com.alvarix.ui.app_navigation

import kotlin.jvm.internal.Lambda
import w4.NavArgumentBuilder
import w4.NavType

internal object AppNavArgument63 : Lambda<Unit>(1), Function1<NavArgumentBuilder, Unit> {

    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.a(NavType.j)
    }
}
