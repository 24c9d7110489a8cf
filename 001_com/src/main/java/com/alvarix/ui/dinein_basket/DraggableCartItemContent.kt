/*
 * Renders one cart row inside the draggable container by handing the item and modifier to
 * DineInCartItems, along with increment and decrement handlers built around the shared
 * MyPreferences and cartItems.
 */
package com.alvarix.ui.dinein_basket

import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import c0.s_2
import com.alvarix.model.OrderItem
import com.alvarix.utils.MyPreferences

/** Content of a draggable cart item row. */
internal class DraggableCartItemContent(
    private val item: OrderItem,
    private val modifier: Modifier,
    private val dirty: Int,
    private val myPreferences: MyPreferences,
    private val cartItems: SnapshotStateList<OrderItem>,
    private val index: Int,
) : Function3<s_2, Composer, Int, Unit> {

    override fun invoke(
        @Suppress("UnusedParameter")
        content: s_2,
        composer: Composer,
        changed: Int,
    ) {
        // The row is drawn unless changed masked with 0x51 equals 16 and the composer can skip.
        if ((changed and 0x51) != 16 || !composer.skipping) {
            // New IncrementCartItem and DecrementCartItem objects are built on every run, and only
            // the decrement one gets this row's index. changed is 8 plus bits 22–24 of dirty moved
            // to bits 4–6, e.g. dirty 1 shl 22 gives 8 or 16 = 24.
            DineInCartItems(
                dineInOrderItem = item,
                modifier = modifier,
                increaseQtyClick = IncrementCartItem(myPreferences, cartItems),
                decreaseQtyClick = DecrementCartItem(myPreferences, cartItems, index),
                composer = composer,
                changed = 8 or (dirty shr 18 and 112),
                mask = 0,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
