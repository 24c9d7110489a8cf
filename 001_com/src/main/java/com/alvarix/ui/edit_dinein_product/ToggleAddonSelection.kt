/*
 * Click action that inverts the shared boolean each time it runs, so two calls restore the
 * starting value.
 */
package com.alvarix.ui.edit_dinein_product

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class ToggleAddonSelection(private val isAddonSelected: MutableState<Boolean>) : Lambda<Unit>(0), () -> Unit {
    private fun toggleSelection() {
        isAddonSelected.value = !isAddonSelected.value
    }

    override fun invoke() = toggleSelection()
}
