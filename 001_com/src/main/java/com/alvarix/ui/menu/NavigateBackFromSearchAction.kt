/*
 * Pops the navigation back stack on each call, and is a no-op when the controller is null.
 */
package com.alvarix.ui.menu

import w4.NavigationController

private class NavigateBackFromSearchAction(private val navController: NavigationController?) : () -> Unit {
    override fun invoke() {
        navController?.popBackStack()
    }
}
