/*
 * Removes one unit of a product from the stored order, then tells the view model to lower that
 * menu's quantity by one.
 */
package com.alvarix.ui.dinein_menu

import androidx.compose.runtime.MutableState
import com.alvarix.model.DineInMenus
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.MyPreferences

class MenuDecrementHandler(
    private val myPreferences: MyPreferences,
    private val viewModel: DineInMenuViewModel?,
    private val selectedMenu: MutableState<DineInMenus>
) : (DineInMenus) -> Unit {
    override fun invoke(data: DineInMenus) {
        // For addon or modifier products the most recent matching entry is removed whole instead
        // of being decremented; the flags come from selectedMenu, not from data.
        if (selectedMenu.value.auto_addon || selectedMenu.value.auto_modify) {
            val index = myPreferences.selectedOrderItemList.indexOfLast {
                it.product_id.toNonNullString() == data.id.toString()
            }
            if (index != -1) {
                myPreferences.removeOrderItemAt(index)
            }
        } else {
            val index = myPreferences.selectedOrderItemList.indexOfFirst {
                it.product_id.toNonNullString() == data.id.toString()
            }
            if (index != -1) {
                // data.quantity decides, not the stored entry's quantity: at 1 the entry is
                // removed, while at 3 the entry is lowered by one.
                if (data.quantity == 1) {
                    myPreferences.removeOrderItemAt(index)
                } else {
                    myPreferences.updateOrderItemQuantityAtIndex(index, -1)
                }
            }
        }
        viewModel?.updateMenuQuantity(data, -1)
    }
}
