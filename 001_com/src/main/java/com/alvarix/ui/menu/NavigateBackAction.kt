/*
 * Pops the navigation back stack, and does nothing when no controller was supplied.
 */
package com.alvarix.ui.menu

import w4.NavigationController

private class NavigateBackAction(private val navController: NavigationController?) : () -> Unit {
    override fun invoke() {
        navController?.popBackStack()
    }
}
