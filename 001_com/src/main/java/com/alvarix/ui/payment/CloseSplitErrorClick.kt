/*
 * Click handler that sets the split-payment error's shown state back to false.
 */
package com.alvarix.ui.payment

import u0.e1_2

internal class CloseSplitErrorClick(
    private val showSplitErrorDelegate: e1_2,
) : () -> Unit {

    override fun invoke() {
        PaymentScreenKt.setShowSplitError(showSplitErrorDelegate, false)
    }
}
