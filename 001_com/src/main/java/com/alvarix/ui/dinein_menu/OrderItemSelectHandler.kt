/*
 * Adds a chosen order item to the stored order, matching by product id. A new product is appended,
 * while one already present has its quantity raised by one. In both cases the menu's quantity in
 * the view model goes up by one.
 */
package com.alvarix.ui.dinein_menu

import androidx.compose.runtime.MutableState
import com.alvarix.model.DineInMenus
import com.alvarix.model.OrderItem
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.MyPreferences

class OrderItemSelectHandler(
    private val myPreferences: MyPreferences,
    private val viewModel: DineInMenuViewModel,
    private val data: DineInMenus,
    private val selectedOrderItem: MutableState<OrderItem?>
) : (OrderItem) -> Unit {
    override fun invoke(orderItem: OrderItem) {
        val index = myPreferences.selectedOrderItemList.indexOfFirst {
            it.product_id.toNonNullString() == orderItem.product_id.toNonNullString()
        }
        if (index == -1) {
            // selectedOrderItem is only updated when a new entry is created.
            selectedOrderItem.value = orderItem
            myPreferences.addOrderItem(selectedOrderItem.value!!)
        } else {
            myPreferences.updateOrderItemQuantityAtIndex(index, 1)
        }
        viewModel.updateMenuQuantity(data, 1)
    }
}
