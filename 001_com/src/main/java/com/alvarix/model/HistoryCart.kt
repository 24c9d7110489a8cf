package com.alvarix.model

/** One line of a placed order (cart_view). */
data class HistoryCart(
    val menu_id: Int = 0,
    val restaurant_id: Int = 0,
    val menu_name: String? = null,
    val menu_image: String? = null,
    val subaddons_name: String? = null,
    val quantity: Int = 0,
    val menu_price: Float = 0f,
    val total_price: Float = 0f,
    val restaurant_menu: Menu? = null,
    val restaurant: Restaurant? = null,
)
