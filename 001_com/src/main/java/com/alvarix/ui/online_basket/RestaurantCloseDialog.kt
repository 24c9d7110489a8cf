package com.alvarix.ui.online_basket

import androidx.compose.runtime.Composable
import com.alvarix.dialog.ConfirmationDialog

/**
 * Tells that a restaurant does not take online orders now. Confirming closes the dialog through
 * the dismiss callback and then reports true (RestaurantCloseDialogDismissWrapper); without a
 * confirm callback the result is dropped (RestaurantCloseDialogResultIgnored). The screens name
 * the text and the callbacks in different ways; a non-null one wins. A trailing lambda is the
 * confirm callback.
 */
@Composable
fun RestaurantCloseDialog(
    title: String? = null,
    body: String? = null,
    dialogText: String? = null,
    message: String? = null,
    text: String? = null,
    onDismissListener: (() -> Unit)? = null,
    onDismissRequest: (() -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    onBackPress: (() -> Unit)? = null,
    onDismiss: () -> Unit = {},
    onConfirmListener: ((Boolean) -> Unit)? = null,
    onConfirmation: ((Boolean) -> Unit)? = null,
    onOk: ((Boolean) -> Unit)? = null,
    onFutureOrder: ((Boolean) -> Unit)? = null,
    onConfirm: (Boolean) -> Unit = {},
) {
    val confirm = onConfirmListener ?: onConfirmation ?: onOk ?: onFutureOrder ?: onConfirm
    ConfirmationDialog(
        message = title ?: body ?: dialogText ?: message ?: text ?: "",
        onDismiss = onDismissListener ?: onDismissRequest ?: onBack ?: onBackPress ?: onDismiss,
        onConfirm = { confirm(true) }
    )
}
