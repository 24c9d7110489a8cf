/*
 * Sets the type of the navigation argument being built to StringType, with no other builder
 * setting changed.
 */
package com.alvarix.ui.app_navigation

import el.OneArgFunction
import kotlin.jvm.internal.Lambda
import w4.NavArgType
import w4.NavArgumentBuilder

internal object AppNavHostRoute30: Lambda<Unit>(1), OneArgFunction<NavArgumentBuilder, Unit> {

    override fun invoke(builder: NavArgumentBuilder) {
        builder.type(NavArgType.StringType)
    }

}
