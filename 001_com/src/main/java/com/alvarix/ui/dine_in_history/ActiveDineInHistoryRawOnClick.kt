/*
 * A shared callback that accepts an order history entry and ignores it.
 */
package com.alvarix.ui.dine_in_history

import com.alvarix.model.OrderHistoryData
import kotlin.jvm.internal.Lambda

object ActiveDineInHistoryRawOnClick : Lambda<Unit>(1), (OrderHistoryData) -> Unit {
    override fun invoke(order: OrderHistoryData) {
    }
}
