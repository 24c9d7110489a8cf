/*
 * Draws the background behind a swiped cart row and wires DismissBackground to an action that
 * deletes this row's item from two lists. The saved order list in MyPreferences is searched by
 * product id, while cartItems is trimmed at the captured index.
 */
package com.alvarix.ui.dinein_basket

import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import c0.s_2
import com.alvarix.model.OrderItem
import com.alvarix.ui.common_widget.DismissBackground
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.MyPreferences

/**
 * Dismiss background for a cart item; its action removes the item from the saved order list
 * and from [cartItems]. Same body as [CartItemStartDismissContent].
 */
internal class CartItemEndDismissContent(
    private val myPreferences: MyPreferences,
    private val cartItems: SnapshotStateList<OrderItem>,
    private val index: Int,
    private val item: OrderItem,
) : Function3<s_2, Composer, Int, Unit> {

    override fun invoke(
        @Suppress("UnusedParameter")
        content: s_2,
        composer: Composer,
        changed: Int,
    ) {
        // Content is emitted unless the changed flags masked with 0x51 equal 16 and the composer
        // can skip; e.g. changed 16 with skipping true skips, while changed 17 always runs.
        if ((changed and 0x51) != 16 || !composer.skipping) {
            val onDismiss = {
                val indexToRemove = myPreferences.selectedOrderItemList.indexOfFirst {
                    // Only the first saved entry with a matching product_id is removed, with null
                    // ids compared through toNonNullString; later entries for the same product
                    // stay.
                    it.product_id.toNonNullString() ==
                        item.product_id.toNonNullString()
                }
                myPreferences.removeOrderItemAt(indexToRemove)
                cartItems.removeAt(index)
            }
            DismissBackground(onDismiss, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
