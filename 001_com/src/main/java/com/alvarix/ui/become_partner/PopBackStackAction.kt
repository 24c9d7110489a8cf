/*
 * Returns to the previous screen by popping the navigation back stack.
 */
package com.alvarix.ui.become_partner

import androidx.navigation.NavController

internal class PopBackStackAction(private val navController: NavController) : () -> Unit {
    override operator fun invoke() {
        navController.popBackStack()
    }
}
