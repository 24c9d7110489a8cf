package com.alvarix.model

/**
 * An offer of a restaurant as the offers call lists it (menu offer cards): a first-order or normal
 * percentage off (offers), a free product for buying menu_id (product_offers), a free product over
 * a purchase price (price_offers), or a discount on one weekday (day_* lists). The *_type flags say
 * for which order types it counts; offer_from/offer_to are yyyy-MM-dd.
 */
data class Offer(
    val id: Int = 0,
    val day: String? = null,
    val status: Boolean = false,
    val discount_type: String? = null,
    val discount: Float = 0f,
    val min_amount: Float = 0f,
    val delivery_type: Boolean = false,
    val pickup_type: Boolean = false,
    val dinein_type: Boolean = false,
    val menu_id: Int = 0,
    val offer_id: Int = 0,
    val offer_qty: Int = 0,
    val product_qty: Int = 0,
    val purchase_price: Float = 0f,
    val offer_from: String? = null,
    val offer_to: String? = null,
    val first_user: String? = null,
    val free_percentage: Float = 0f,
    val free_price: Float = 0f,
    val normal: String? = null,
    val normal_percentage: Float = 0f,
    val normal_price: Float = 0f,
)
