/*
 * Boolean callback that ignores its argument and does nothing when invoked.
 */
package com.alvarix.ui.wallet

internal object AddCardBottomSheetBooleanHandler : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {}
}
