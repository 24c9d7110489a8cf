/*
 * Callback taking a nullable OrderItem and ignoring it. Its type matches ClearAddonsAction's
 * dismiss parameter.
 */
package com.alvarix.ui.edit_dinein_product

import com.alvarix.model.OrderItem
import kotlin.jvm.internal.Lambda

internal object OrderItemCallback : Lambda<Unit>(1), (OrderItem?) -> Unit {
    override fun invoke(item: OrderItem?) {}
}
