/*
 * Stateless singleton that hands n0_2.j to the builder's a().
 */
package com.alvarix.ui.app_navigation

import kotlin.jvm.internal.Lambda
import w4.g_2
import w4.n0_2

internal object AppNavHostLambda81 : Lambda<Unit>(1), Function1<g_2, Unit> {
    override fun invoke(builder: g_2) {
        builder.a(n0_2.j)
    }
}
