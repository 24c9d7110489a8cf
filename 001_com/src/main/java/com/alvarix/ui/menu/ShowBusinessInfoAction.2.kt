/*
 * Opens the business info dialog from a click by launching a coroutine in the supplied scope.
 */
package com.alvarix.ui.menu

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShowBusinessInfoAction(
    private val scope: CoroutineScope,
    private val dialogBusinessInfo: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // invoke returns at once; the flag is set when the launched coroutine runs, and not at all
        // if the scope is cancelled first.
        scope.launch { showBusinessInfoDialogEffect(dialogBusinessInfo) }
    }
}
