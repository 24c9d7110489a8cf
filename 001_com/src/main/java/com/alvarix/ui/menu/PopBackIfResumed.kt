/*
 * Pops back only when the current entry is resumed, ignoring taps mid-transition; a null
 * controller does nothing.
 */
package com.alvarix.ui.menu

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController

internal class PopBackIfResumed(
    private val navController: NavController?
) : () -> Unit {
    override fun invoke() {
        if (navController?.currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
            navController?.popBackStack()
        }
    }
}
