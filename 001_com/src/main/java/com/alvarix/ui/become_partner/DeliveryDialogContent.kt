/*
 * Builds the body of the delivery picker by caching a DeliverySelectCallback bound to the delivery
 * text state and the dialog flag, then showing DeliveryTypeDialog with the given option list. The
 * callback is rebuilt only when either state object differs from the previous pass or none is
 * stored yet. The list itself goes straight to the dialog and plays no part in that check.
 */
package com.alvarix.ui.become_partner

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class DeliveryDialogContent(
    private val deliveryList: SnapshotStateList<String>,
    private val deliveryTypeState: MutableState<String>,
    private val selectDeliveryDialogState: MutableState<Boolean>
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        i: Int
    ) {
        if (i and 11 != 2 || !composer.skipping) {
            var dT = deliveryTypeState
            var sDD = selectDeliveryDialogState
            composer.startReplaceableGroup(511388516)
            var changed = composer.changed(dT) or composer.changed(sDD)
            var rememberedValue: Any? = composer.rememberedValue()
            // Empty means this slot has not held a callback so far.
            if (changed || rememberedValue == Composer.Companion.Empty) {
                rememberedValue = DeliverySelectCallback(dT, sDD)
                composer.updateRememberedValue(rememberedValue)
            }
            @Suppress("UNCHECKED_CAST")
            var rememberedValue2: (String, Int) -> Unit =
                rememberedValue as (String, Int) -> Unit
            composer.endReplaceableGroup()
            var deliverList = deliveryList
            DeliveryTypeDialog(
                deliverList,
                0,
                rememberedValue2,
                composer,
                6,
                2
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
