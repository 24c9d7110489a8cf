/*
 * Supplies a shared callback that does nothing when invoked.
 */
package com.alvarix.ui.checkout

internal object CheckoutNoOpAction : () -> Unit {
    override fun invoke() {}
}
