/*
 * Zero-argument callback whose invocation has no effect at all.
 */
package com.alvarix.ui.wallet

internal object AddCardBottomSheetEmptyEffect : () -> Unit {
    override fun invoke() {}
}
