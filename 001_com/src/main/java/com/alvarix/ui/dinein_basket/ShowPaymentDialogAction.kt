/*
 * Wraps a dialog flag as a no-argument callback that shows the payment dialog.
 */
package com.alvarix.ui.dinein_basket

import androidx.compose.runtime.MutableState

internal class ShowPaymentDialogAction(
    private val showPaymentDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showPaymentDialog.value = true
    }
}
