/*
 * For the order at index, passes a basket-clearing prompt if it is selected or an order-removal
 * prompt if not to setConfirmationMessage, then passes true to setShowClearCartConfirmation.
 */
package com.alvarix.ui.home

import com.alvarix.model.OrderHistory
import f1.t_2
import u0.e1_2

internal class ConfirmClearBasketAction(
    private val listOfOrder: t_2<OrderHistory>,
    private val index: Int,
    private val confirmationMessage: e1_2<String>,
    private val showClearCartConfirmation: e1_2<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setConfirmationMessage(confirmationMessage,
            if (!(listOfOrder[index].selected)) "Are you sure you want to remove this order?" else "Are you sure you want to clear basket?"
        )
        setShowClearCartConfirmation(showClearCartConfirmation, true)
    }
}
