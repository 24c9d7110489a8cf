/*
 * An ingredient change on a dine-in order line, with its quantity, price, total and the
 * price_added and price_without flags.
 */
package com.alvarix.model

data class OrderItemIngredient(
    var id: Int = 0,
    var updater_id: String? = null,
    var ingredient_id: String? = null,
    var ingredient_name: String? = null,
    var quantity: Int = 0,
    var price: Float = 0f,
    var total: Float = 0f,
    var price_added: Boolean = false,
    var price_without: Boolean = false
)
