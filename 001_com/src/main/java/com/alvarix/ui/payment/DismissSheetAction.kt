/*
 * Wraps the given onDismiss callback and calls it once on each invoke.
 */
package com.alvarix.ui.payment

internal class DismissSheetAction(
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
