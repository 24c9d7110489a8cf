/*
 * Flips the default-check flag: it reads the value with getIsDefaultCheck and writes the negation
 * back through setIsDefaultCheck on the same delegate.
 */
package com.alvarix.ui.payment

import u0.e1_2

internal class ToggleDefaultCheckAction(
    private val isDefaultCheckDelegate: e1_2<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setIsDefaultCheck(isDefaultCheckDelegate, !getIsDefaultCheck(isDefaultCheckDelegate))
    }
}
