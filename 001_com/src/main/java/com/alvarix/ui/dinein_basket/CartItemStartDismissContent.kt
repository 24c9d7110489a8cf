/*
 * Start-side counterpart of CartItemEndDismissContent with the same body. DismissBackground gets
 * an action that drops the item from the saved order list by product id and from cartItems by the
 * captured row index.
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
 * and from [cartItems].
 */
internal class CartItemStartDismissContent(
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
        // Skips only when changed masked with 0x51 is exactly 16 and the composer allows skipping;
        // e.g. changed 0 always draws the background.
        if ((changed and 0x51) != 16 || !composer.skipping) {
            val onDismiss = {
                val indexToRemove = myPreferences.selectedOrderItemList.indexOfFirst {
                    // Matching uses the first entry whose product_id equals this item's, both read
                    // through toNonNullString, so entries for other products are untouched.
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
