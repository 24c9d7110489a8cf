/*
 * Builds a handler that calls onDismiss first and then passes true to onDismissResult.
 */
package com.alvarix.ui.online_basket

object CartClearDialogConfirm {
    @JvmStatic
    fun context(onDismiss: () -> Unit, onDismissResult: (Boolean) -> Unit): () -> Unit {
        return {
            onDismiss.invoke()
            onDismissResult.invoke(java.lang.Boolean.valueOf(true))
        }
    }
}
