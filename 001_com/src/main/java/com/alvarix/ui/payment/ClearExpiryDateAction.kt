/*
 * Sets the expiry date to an empty string; ExpiryDateClearIcon creates this action.
 */
package com.alvarix.ui.payment

import u0.e1_2

internal class ClearExpiryDateAction(
    private val expDateDelegate: e1_2<String>,
) : () -> Unit {
    override fun invoke() {
        setExpDate(expDateDelegate, "")
    }
}
