package com.alvarix.ui.dinein_menu

import com.alvarix.model.DineInMenus
import com.alvarix.model.OrderItem
import java.util.UUID

/**
 * The order line a tap on a dine-in product starts: one of the product at its price, with a
 * unique id of its own (two lines of one product with other addons stay apart). Handed to
 * onResult; nothing is handed on for no product.
 */
fun getOrderItemFromProduct(product: DineInMenus?, onResult: (OrderItem) -> Unit) {
    if (product == null) return
    onResult(
        OrderItem(
            unique_id = UUID.randomUUID().toString(),
            product_id = product.id.toString(),
            product_name = product.name,
            price = product.price,
            quantity = 1,
            order_item_addons = ArrayList(),
            order_item_ingredients = ArrayList(),
        )
    )
}

/** The receiver form the menu's handlers call. */
@JvmName("getOrderItemFromThisProduct")
fun DineInMenus.getOrderItemFromProduct(onResult: (OrderItem) -> Unit) = getOrderItemFromProduct(this, onResult)
