/*
 * Configures a navigation builder by calling a with NavPopUpToConfig and the home page route.
 */
package com.alvarix.ui.dine_in_history

import com.alvarix.ui.app_navigation.NavigationItem
import kotlin.jvm.internal.Lambda
import w4.g0_2

object HomeNavigateConfig : Lambda<Unit>(1), (g0_2) -> Unit {
    override fun invoke(builder: g0_2) {
        val route = NavigationItem.HOMEPAGE.route
        builder.a(NavPopUpToConfig, route)
    }
}
