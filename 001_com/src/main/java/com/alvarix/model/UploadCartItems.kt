package com.alvarix.model

/** A cart line as uploaded to the backend's online cart. */
data class UploadCartItems(
    var customer_id: Int = 0,
    var restaurant_id: Int = 0,
    var menu_name: String? = null,
    var subaddons_name: String? = null,
    var menu_id: Int = 0,
    var menu_price: Float = 0f,
    var total_price: Float = 0f,
    var quantity: Int = 0,
)
