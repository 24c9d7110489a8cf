/*
 * Configures a navigation argument by setting its type to NavType.StringType only.
 */
package com.alvarix.ui.app_navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object PersonalDetailArgBuilder {
    operator fun invoke(
        it: NavArgumentBuilder
    ) {
        it.type = NavType.StringType
    }
}
