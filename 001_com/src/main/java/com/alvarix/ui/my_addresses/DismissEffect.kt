/*
 * Wraps a dismiss callback as a no-argument function object that simply forwards the call.
 */
package com.alvarix.ui.my_addresses

class DismissEffect(
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
