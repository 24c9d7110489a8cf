package com.alvarix.ui.online_basket

import androidx.compose.runtime.Composable
import com.alvarix.dialog.ConfirmationDialog

/**
 * Asks to empty a basket that holds another restaurant's items. Confirming closes the dialog
 * through the dismiss callback and then reports true (CartClearDialogConfirm). The screens name
 * the text, the dismiss and the confirm callback in different ways; a non-null one wins. A
 * trailing lambda is the confirm callback.
 */
@Composable
fun CartClearDialog(
    title: String? = null,
    body: String? = null,
    dialogText: String? = null,
    description: String? = null,
    message: String? = null,
    onDismissListener: (() -> Unit)? = null,
    onDismissRequest: (() -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    onBackPress: (() -> Unit)? = null,
    onDismiss: () -> Unit = {},
    onConfirmListener: ((Boolean) -> Unit)? = null,
    onConfirmation: ((Boolean) -> Unit)? = null,
    onOk: ((Boolean) -> Unit)? = null,
    onConfirmAction: ((Boolean) -> Unit)? = null,
    onConfirm: (Boolean) -> Unit = {},
) {
    val confirm = onConfirmListener ?: onConfirmation ?: onOk ?: onConfirmAction ?: onConfirm
    ConfirmationDialog(
        message = title ?: body ?: dialogText ?: description ?: message ?: "",
        onDismiss = onDismissListener ?: onDismissRequest ?: onBack ?: onBackPress ?: onDismiss,
        onConfirm = { confirm(true) }
    )
}
