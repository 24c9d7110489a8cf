/*
 * Navigates to the notification list screen and does nothing when the navigation controller is
 * null.
 */
package com.alvarix.ui.home

import androidx.navigation.NavController
import com.alvarix.ui.app_navigation.NavigationItem

class HomePage17NotificationAction(
    private val navController: NavController?,
) : () -> Unit {
    override fun invoke() {
        navController?.navigate(NavigationItem.NotificationListScreen.route)
    }
}
