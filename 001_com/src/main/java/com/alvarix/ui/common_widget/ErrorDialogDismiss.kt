/*
 * Invoking it calls the wrapped onDismiss callback once per call.
 */
package com.alvarix.ui.common_widget

private class ErrorDialogDismiss(val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() = onDismiss()
}
