/*
 * Closes the delivery dialog by clearing its visibility flag, and repeated calls leave it closed.
 */
package com.alvarix.ui.become_partner

import androidx.compose.runtime.MutableState

internal class DismissDeliveryDialogAction(
    private val selectDeliveryDialogState: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        selectDeliveryDialogState.value = false
    }
}
