/*
 * Builds the body of the location-count picker by caching a LocationSelectCallback bound to the
 * location text state and the dialog flag, then passing it to NumberLocation. The cached callback
 * is replaced only when either state object changes or the slot is still empty. A pick stores the
 * text and closes the dialog.
 */
package com.alvarix.ui.become_partner

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

internal class LocationDialogContent(
    private val locationTypeState: MutableState<String>,
    private val selectLocationDialogState: MutableState<Boolean>
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        i: Int
    ) {
        if (i and 11 != 2 || !composer.skipping) {
            var lT = locationTypeState
            var sLD = selectLocationDialogState
            composer.startReplaceableGroup(511388516)
            val changed = composer.changed(lT) or composer.changed(sLD)
            var rememberedValue: Any? = composer.rememberedValue()
            // Empty means no callback has been stored here yet.
            if (changed || rememberedValue == Composer.Companion.Empty) {
                rememberedValue = LocationSelectCallback(lT, sLD)
                composer.updateRememberedValue(rememberedValue)
            }
            @Suppress("UNCHECKED_CAST")
            var rememberedValue2: (String) -> Unit =
                rememberedValue as (String) -> Unit
            composer.endReplaceableGroup()
            NumberLocation(null, rememberedValue2, composer, 0, 1)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
