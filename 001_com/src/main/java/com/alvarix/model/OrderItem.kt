/*
 * A product line of a dine-in Order, with price, quantity, a special instruction and the chosen
 * addons and ingredient changes.
 */
package com.alvarix.model

data class OrderItem(
    var id: String? = null,
    var unique_id: String? = null,
    var updater_id: String? = null,
    var product_id: String? = null,
    var product_name: String? = null,
    var price: Float = 0f,
    var quantity: Int = 0,
    var special_instruction: String? = null,
    var order_item_addons: ArrayList<OrderItemAddon>? = null,
    var order_item_ingredients: ArrayList<OrderItemIngredient>? = null
)
