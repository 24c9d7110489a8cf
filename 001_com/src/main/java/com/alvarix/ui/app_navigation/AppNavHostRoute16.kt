/*
 * Configures a navigation argument by setting its type on the given NavArgumentBuilder to IntType
 * and nothing else.
 */
package com.alvarix.ui.app_navigation

import el.OneArgFunction
import kotlin.jvm.internal.Lambda
import w4.NavArgType
import w4.NavArgumentBuilder

internal object AppNavHostRoute16: Lambda<Unit>(1), OneArgFunction<NavArgumentBuilder, Unit> {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type(NavArgType.IntType)
    }

}
