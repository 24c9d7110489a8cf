/*
 * Pops the navigation back stack when invoked, and does nothing if no NavController was given.
 */
package com.alvarix.ui.track_order

import androidx.navigation.NavController

internal class TrackOrderBackAction(
    private val navController: NavController?,
) : Function0<Unit> {
    override fun invoke() {
        navController?.popBackStack()
    }
}
