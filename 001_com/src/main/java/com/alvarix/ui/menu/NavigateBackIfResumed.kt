/*
 * Pops the back stack only while the current entry is RESUMED; a null controller or an empty stack
 * leaves it doing nothing.
 */
package com.alvarix.ui.menu

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController

class NavigateBackIfResumed(private val navController: NavController?) : Function0<Unit> {
    override fun invoke() {
        if (navController?.currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
            navController?.popBackStack()
        }
    }
}
