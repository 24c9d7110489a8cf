/*
 * Builds the body of the cuisine picker by caching one CuisineSelectCallback bound to the three
 * shared states and handing it, with the view model, to CuisineDialog. The cached callback is
 * rebuilt only when one of those state objects differs from the previous pass or nothing has been
 * stored yet. When the user picks a cuisine, the callback writes the name and id and closes the
 * dialog.
 */
package com.alvarix.ui.become_partner

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.alvarix.base.BaseViewModel
import com.alvarix.dialog.CuisineDialog

internal class CuisineDialogContent(
    private val baseViewModel: BaseViewModel,
    private val cuisineTypeState: MutableState<String>,
    private val cuisineIdState: MutableState<String>,
    private val selectCuisineDialogState: MutableState<Boolean>
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        i: Int
    ) {
        if (i and 11 != 2 || !composer.skipping) {
            var cS = cuisineTypeState
            var cI = cuisineIdState
            var sCD = selectCuisineDialogState
            composer.startReplaceableGroup(1618982084)
            val changed = composer.changed(cS) or composer.changed(cI) or composer.changed(sCD)
            var rememberedValue: Any? = composer.rememberedValue()
            // Empty marks the first pass, when this slot has not yet stored a callback.
            if (changed || rememberedValue == Composer.Companion.Empty) {
                rememberedValue = CuisineSelectCallback(cS, cI, sCD)
                composer.updateRememberedValue(rememberedValue)
            }
            @Suppress("UNCHECKED_CAST")
            var rememberedValue2: (String, String) -> Unit =
                rememberedValue as (String, String) -> Unit
            composer.endReplaceableGroup()
            CuisineDialog(null, baseViewModel, rememberedValue2, composer, 64, 1)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
