package com.alvarix.model

/**
 * A voucher or offer of a restaurant. offer_mode is "percentage", "amount" or "free_delivery";
 * delivery_type / pickup_type say ("1"/"true") for which order types it counts. title, description
 * and code are for offer cards built in the app.
 */
data class RestaurantVoucher(
    val id: Int = 0,
    val voucher_code: String? = null,
    val voucher_title: String? = null,
    val voucher_message: String? = null,
    val voucher_amount: Float = 0f,
    val minimum_value: Float = 0f,
    val offer_mode: String? = null,
    val offer_value: Float = 0f,
    val delivery_type: String? = null,
    val pickup_type: String? = null,
    val order_type_id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val code: String? = null,
    val offer_from: String? = null,
    val offer_to: String? = null,
    val first_user: String? = null,
    val free_percentage: Float = 0f,
    val free_price: Float = 0f,
    val normal: String? = null,
    val normal_percentage: Float = 0f,
    val normal_price: Float = 0f,
    val dinein_type: Boolean = false,
)
