/*
 * Navigation options that pop the back stack up to the Login route. Because
 * LoginScreenPopUpToInclusive is used, the Login entry itself is also removed.
 */
package com.alvarix.ui.login

import androidx.navigation.NavOptionsBuilder
import com.alvarix.ui.app_navigation.NavigationItem

internal object LoginScreenNavigateToLogin : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(NavigationItem.Login.route, LoginScreenPopUpToInclusive)
    }
}
