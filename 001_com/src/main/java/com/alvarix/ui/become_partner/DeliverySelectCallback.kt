/*
 * Handles a delivery pick by keeping only the option's name, ignoring its integer id, and closing
 * the delivery dialog.
 */
package com.alvarix.ui.become_partner

import androidx.compose.runtime.MutableState

internal class DeliverySelectCallback(
    private val deliveryTypeState: MutableState<String>,
    private val selectDeliveryDialogState: MutableState<Boolean>
) : (String, Int) -> Unit {
    override operator fun invoke(name: String, id: Int) {
        deliveryTypeState.value = name
        selectDeliveryDialogState.value = false
    }
}
