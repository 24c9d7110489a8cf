/*
 * Renders one row of the active order list inside a lazy list, given the row index and the
 * composer. It merges the scope and index change bits into one mask, may return early after a
 * check on the composer, then takes the order at that index and draws it with a callback that
 * opens the dine-in menu for that order.
 */
package com.alvarix.ui.dine_in_history

import androidx.compose.foundation.lazy.LazyItemScope
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.model.OrderHistoryData
import kotlin.jvm.internal.Lambda
import u0.l_2
import u0.q_2
import w4.o_2

class ActiveItemContent(
    private val items: List<OrderHistoryData>,
    private val restaurant: DienInRestaurantModel?,
    private val navController: o_2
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
        // Bits 0x30 hold the index state; when the caller left them unset, 32 or 16 is ORed in
        // depending on the composer's answer for index.
        val dirtyWithIndex = if ((changed and 0x30) == 0) {
            dirty or (if ((composer as q_2).e(index)) 32 else 16)
        } else {
            dirty
        }
        // 0x93 keeps bits 1, 2, 16 and 128, and 146 is 2+16+128, so the early return is reachable
        // only when bit 1 is clear and the other three are set.
        if ((dirtyWithIndex and 0x93) == 146) {
            val composerImpl = composer as q_2
            if (composerImpl.G()) {
                composerImpl.V()
                return
            }
        }
        // The index must be within items, or this throws IndexOutOfBoundsException.
        val order = items[index]
        ActiveDienInHistoryRaw(
            null,
            order,
            restaurant,
            DineInMenuNavigate(restaurant, navController),
            composer,
            576,
            1
        )
    }
}
