/*
 * Marks a popUpTo as non-inclusive, so its target stays on the back stack.
 */
package com.alvarix.ui.checkout

import androidx.navigation.PopUpToBuilder

internal object PopUpToNotInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = false
    }
}
