/*
 * Click action that sets the shared dialog flag to true. It never sets the flag back to false.
 */
package com.alvarix.ui.edit_dinein_product

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class ShowSpecialInstructionDialog(
    private val showSpecialInstDialog: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        showSpecialInstDialog.value = true
    }
}
