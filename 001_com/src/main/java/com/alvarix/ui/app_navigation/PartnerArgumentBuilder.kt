/*
 * When applied to a NavArgumentBuilder, declares that navigation argument as a string type.
 */
package com.alvarix.ui.app_navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object PartnerArgumentBuilder : (NavArgumentBuilder) -> Unit {
    override fun invoke(receiver: NavArgumentBuilder) {
        receiver.type = NavType.StringType
    }
}
