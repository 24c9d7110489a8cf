/*
 * Applies the same optional-string settings as NullableStringArgument: string type, nullable, and
 * a null default when the argument is omitted.
 */
package com.alvarix.ui.app_navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object NullableStringArgumentAlt : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        with(builder) {
            type = NavType.StringType
            nullable = true
            defaultValue = null
        }
    }
}
