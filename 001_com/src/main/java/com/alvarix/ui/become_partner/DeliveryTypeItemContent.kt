/*
 * Renders one delivery type row in a lazy list. The item at the given index is read as a String
 * and shown as selected when its index equals the value in the shared MutableIntState. The click
 * handler is a remembered DeliveryTypeSelectLambda, which writes this row's index back into that
 * same state for DeliveryOptionRow.
 */
package com.alvarix.ui.become_partner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import kotlin.jvm.internal.Lambda

// Row content for one delivery type in the selection list.
class DeliveryTypeItemContent(private val items: List<*>, private val indexDelegate: MutableIntState): Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty: Int
        // With no change info from the caller for the item scope, the composer is asked, and 4
        // (changed) or 2 (unchanged) is recorded.
        if ((changed and 0x6) == 0) {
            dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // The index works the same way: 32 means changed and 16 means unchanged.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The row skips only when the scope and the index are both unchanged and the composer can
        // skip.
        if ((dirty and 0x93) == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // This throws if the index is out of range or the item is not a String.
        val item = items[index] as String
        val itemDirty = dirty and 0x70 or (dirty and 0xe)
        val is_selected = index == getDeliveryTypeDialogIndex(indexDelegate)
        val onClick_index: Int? = index
        val onClick_indexDelegate = indexDelegate
        composer.startReplaceableGroup(511388516)
        // The handler is rebuilt when the state object or the index changes, so each row keeps one
        // handler bound to its own index.
        val invalid = composer.changed(onClick_indexDelegate) or composer.changed(onClick_index)
        var remembered = composer.rememberedValue()
        if (invalid || remembered === Composer.Empty) {
            remembered = DeliveryTypeSelectLambda(index, indexDelegate)
            composer.updateRememberedValue(remembered)
        }
        composer.endReplaceableGroup()
        @Suppress("UNCHECKED_CAST")
        val onClick = remembered as Function0<Unit>
        DeliveryOptionRow(null, item, is_selected, onClick, composer, itemDirty shr 3 and 0x70, 0x1)
    }
}
