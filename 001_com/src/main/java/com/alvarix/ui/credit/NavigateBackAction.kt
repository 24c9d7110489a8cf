/*
 * Zero-argument callback that calls p on the stored o_2 instance.
 */
package com.alvarix.ui.credit

import w4.o_2

internal class NavigateBackAction(
    private val navController: o_2
) : () -> Unit {
    override fun invoke() {
        navController.p()
    }
}
