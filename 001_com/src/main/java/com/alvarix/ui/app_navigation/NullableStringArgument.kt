/*
 * Configures a navigation argument as an optional string: nullable, with null as its default value
 * when a route leaves it out.
 */
package com.alvarix.ui.app_navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object NullableStringArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        with(builder) {
            type = NavType.StringType
            nullable = true
            defaultValue = null
        }
    }
}
