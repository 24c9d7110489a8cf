/*
 * Sets the argument's type to StringType and also marks it nullable, so null is an allowed value
 * for this argument.
 */
package com.alvarix.ui.app_navigation

import el.OneArgFunction
import kotlin.jvm.internal.Lambda
import w4.NavArgType
import w4.NavArgumentBuilder

internal object AppNavHostRoute26: Lambda<Unit>(1), OneArgFunction<NavArgumentBuilder, Unit> {

    override fun invoke(builder: NavArgumentBuilder) {
        builder.type(NavArgType.StringType)
        builder.argumentBuilder.isNullable = true

    }

}
