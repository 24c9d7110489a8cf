package com.alvarix.model

/** The part of an order the track-order cards read. */
data class HistoryOrder(
    val order_type: String? = null,
    val failed_reason: String? = null,
    val cart_view: ArrayList<HistoryCart>? = null,
    val id: Int = 0,
    val created: String? = null,
    val address: String? = null,
    val order_grand_total: Float = 0f,
    val charity_amount: Float = 0f,
)
