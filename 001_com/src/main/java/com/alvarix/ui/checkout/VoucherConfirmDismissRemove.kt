/*
 * Callback that runs onDismiss and then onRemove, in that order, on each call.
 */
package com.alvarix.ui.checkout

class VoucherConfirmDismissRemove(
    private val onDismiss: () -> Unit,
    private val onRemove: () -> Unit
): () -> Unit{
    override fun invoke() {
        onDismiss.invoke()
        onRemove.invoke()
    }

}
