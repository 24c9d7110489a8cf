/*
 * Object used as a navigation options block that passes its builder to NavOptionsBuilder.b and
 * does nothing else.
 */
package com.alvarix.ui.edit_profile

import androidx.navigation.NavOptionsBuilder

internal object EditProfileScreenNavigate6 : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(options: NavOptionsBuilder) {
        NavOptionsBuilder.b(options)
    }
}
