/*
 * Click handler that runs the dismiss callback first, then the skip callback.
 */
package com.alvarix.ui.payment

internal class DismissAndSkip(
    private val onDismiss: () -> Unit,
    private val onSkipClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        onSkipClick()
    }
}
