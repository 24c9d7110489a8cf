/*
 * Opens the allergen dialog by setting its state flag to true, whatever its current value.
 */
package com.alvarix.ui.menu

import u0.MutableStateHolder

private class ShowAllergenDialogAction(private val showAllergenDialogDelegate: MutableStateHolder) :
    () -> Unit {
    override fun invoke() {
        setShowAllergenDialog(showAllergenDialogDelegate, true)
    }
}
