/*
 * Sets inclusive to true, so popping also removes the target destination.
 */
package com.alvarix.ui.login

import androidx.navigation.PopUpToBuilder

internal object LoginScreenPopUpToInclusiveAlt : (PopUpToBuilder) -> Unit {
    override fun invoke(popupTo: PopUpToBuilder) {
        popupTo.inclusive = true
    }
}
