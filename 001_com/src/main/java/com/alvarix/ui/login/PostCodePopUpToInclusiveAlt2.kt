/*
 * Sets inclusive to true, so the popUpTo target leaves the back stack as well.
 */
package com.alvarix.ui.login

import androidx.navigation.PopUpToBuilder

internal object PostCodePopUpToInclusiveAlt2 : (PopUpToBuilder) -> Unit {
    override fun invoke(popupTo: PopUpToBuilder) {
        popupTo.inclusive = true
    }
}
