/*
 * Shared no-op click handler that does nothing and holds no state.
 */
package com.alvarix.ui.payment

internal object EmptyClick : () -> Unit {
    override fun invoke() {}
}
