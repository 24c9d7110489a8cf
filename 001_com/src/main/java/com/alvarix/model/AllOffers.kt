package com.alvarix.model

/** All offers of a restaurant, grouped by kind. */
data class AllOffers(
    val offers: ArrayList<RestaurantVoucher>? = null,
    val price_offers: ArrayList<Offer>? = null,
    val product_offers: ArrayList<Offer>? = null,
    val day_offers: ArrayList<Offer>? = null,
    val day_price_offers: ArrayList<Offer>? = null,
    val day_product_offers: ArrayList<Offer>? = null,
)
