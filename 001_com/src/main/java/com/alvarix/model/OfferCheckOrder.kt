package com.alvarix.model

/**
 * The backend's offer check of a cart: amount offers, free products to choose (offerProducts,
 * offerQuantity in total), offers already applied, and the reward points the order may redeem.
 */
data class OfferCheckOrder(
    val restaurant_id: String? = null,
    val order_type: String? = null,
    val offer_amount: Float = 0f,
    val offer_percentage: Float = 0f,
    val order_point: Float = 0f,
    val rewardPoint: Float = 0f,
    val rewardPercentage: Float = 0f,
    val offerQuantity: Int = 0,
    var offerProducts: ArrayList<OfferProduct> = arrayListOf(),
    val eligible_offers: ArrayList<OfferCheckOrder>? = null,
    val applied_offers: ArrayList<CartItem>? = null,
)
