package com.alvarix.model

/** An ingredient of a dine-in product that can be added (price) or left out (price_without). */
data class ProductIngredient(
    val id: Int = 0,
    val ingredient_id: String? = null,
    val ingredient_name: String? = null,
    val price: Float = 0f,
    val price_without: Float = 0f,
    val quantity: Int = 0,
    val isAlreadyRemoved: Boolean = false,
)
