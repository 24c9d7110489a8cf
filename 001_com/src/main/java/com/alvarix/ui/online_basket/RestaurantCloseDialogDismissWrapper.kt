/*
 * Runs the dismiss action first and then reports true to the result callback.
 */
package com.alvarix.ui.online_basket

class RestaurantCloseDialogDismissWrapper(
    private val onDismiss: () -> Unit,
    private val onDismissResult: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        onDismissResult(true)
    }
}
