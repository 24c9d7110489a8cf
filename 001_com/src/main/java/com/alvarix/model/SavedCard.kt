package com.alvarix.model

/** A card as saved with the backend after adding it through Stripe. */
data class SavedCard(
    val id: Int = 0,
    val card_id: String? = null,
    val card_brand: String? = null,
    val card_number: String? = null,
    val exp_month: String? = null,
    val exp_year: String? = null,
    val customer_id: String? = null,
    val customer_name: String? = null,
    val stripe_customer_id: String? = null,
    val stripe_token_id: String? = null,
)
