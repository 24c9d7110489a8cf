/*
 * Opens the allergen dialog by setting its shared flag to true.
 */
package com.alvarix.ui.menu

import androidx.compose.runtime.MutableState

class ShowAllergenDialogAction(
    private val showAllergenDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showAllergenDialog.value = true
    }
}
