/*
 * Handles a resolved OrderItem: it is stored as the selected order item first, and only then is
 * the addon-ingredients dialog flag set to true.
 */
package com.alvarix.ui.dinein_menu

import com.alvarix.model.OrderItem
import kotlin.jvm.internal.Lambda
import u0.e1_2

internal class OrderItemClickHandler(
    private val selectedOrderItemDelegate: e1_2,
    private val showAddonIngredientsDialogDelegate: e1_2,
) : Lambda<Unit>(1), Function1<OrderItem, Unit> {
    override fun invoke(orderItem: OrderItem) {
        setSelectedOrderItem(selectedOrderItemDelegate, orderItem)
        setShowAddonIngredientsDialog(showAddonIngredientsDialogDelegate, true)
    }
}
