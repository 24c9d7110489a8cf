package com.alvarix.model

/** A line of the user's cart as stored online. */
data class FetchCartItems(
    val id: Int = 0,
    val restaurant_id: Int = 0,
    val menu_id: Int = 0,
    val menu_name: String? = null,
    val menu_image: String? = null,
    val subaddons_name: String? = null,
    val menu_price: Float = 0f,
    val quantity: Int = 0,
)
