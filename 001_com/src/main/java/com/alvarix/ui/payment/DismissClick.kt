/*
 * Click handler that forwards every invocation to the dismiss callback alone.
 */
package com.alvarix.ui.payment

internal class DismissClick(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
