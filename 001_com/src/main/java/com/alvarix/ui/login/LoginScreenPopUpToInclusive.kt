/*
 * Pop-up-to settings that mark the target destination itself for removal.
 */
package com.alvarix.ui.login

import androidx.navigation.PopUpToBuilder

internal object LoginScreenPopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popupTo: PopUpToBuilder) {
        popupTo.inclusive = true
    }
}
