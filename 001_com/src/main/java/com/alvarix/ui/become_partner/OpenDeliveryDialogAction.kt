/*
 * Shows the delivery dialog by setting its visibility flag, which DismissDeliveryDialogAction and
 * DeliverySelectCallback clear.
 */
package com.alvarix.ui.become_partner

import androidx.compose.runtime.MutableState

internal class OpenDeliveryDialogAction(
    private val selectDeliveryDialogState: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        selectDeliveryDialogState.value = true
    }
}
