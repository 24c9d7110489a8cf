package com.alvarix.model

/** A wallet transaction. */
data class WalletHistory(
    val store_name: String? = null,
    val amount: Float = 0f,
    val created: String? = null,
    val transaction_details: String? = null,
    val transaction_type: String? = null,
)
