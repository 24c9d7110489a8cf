/*
 * Shows the business info dialog by setting its flag to true inside a coroutine launched on the
 * given scope, rather than directly in invoke.
 */
package com.alvarix.ui.menu

import bk.CoroutineBuilders
import pl.LaunchScope
import u0.MutableStateHolder

private class ShowBusinessInfoAction(
    private val scope: LaunchScope,
    private val dialogBusinessInfoDelegate: MutableStateHolder,
) : () -> Unit {
    override fun invoke() {
        CoroutineBuilders.launch(scope, null, 0, {
            setDialogBusinessInfo(dialogBusinessInfoDelegate, true)
        }, 3)
    }
}
