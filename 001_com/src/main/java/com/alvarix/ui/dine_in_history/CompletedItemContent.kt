/*
 * Renders one row of the completed order list. It builds the same change mask as the active row,
 * may return early after a check on the composer, and then draws the order at the given index.
 */
package com.alvarix.ui.dine_in_history

import androidx.compose.foundation.lazy.LazyItemScope
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.model.OrderHistoryData
import kotlin.jvm.internal.Lambda
import u0.l_2
import u0.q_2

class CompletedItemContent(
    private val items: List<OrderHistoryData>,
    private val restaurant: DienInRestaurantModel?
) : Lambda<Unit>(4), (LazyItemScope, Int, l_2, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: l_2,
        changed: Int
    ) {
        // Skip recomposition when neither the scope nor the index changed
        val dirty = if ((changed and 6) == 0) {
            (if ((composer as q_2).g(scope)) 4 else 2) or changed
        } else {
            changed
        }
        val dirtyWithIndex = if ((changed and 0x30) == 0) {
            dirty or (if ((composer as q_2).e(index)) 32 else 16)
        } else {
            dirty
        }
        // Matches only when bits 2, 16 and 128 are set and bit 1 is clear within mask 0x93.
        if ((dirtyWithIndex and 0x93) == 146) {
            val composerImpl = composer as q_2
            if (composerImpl.G()) {
                composerImpl.V()
                return
            }
        }
        // Unlike the active row, null is passed in place of the navigation callback and the last
        // argument is 9 instead of 1.
        ActiveDienInHistoryRaw(
            null,
            items[index],
            restaurant,
            null,
            composer,
            576,
            9
        )
    }
}
