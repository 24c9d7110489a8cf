package com.alvarix.model

/** The part of an order the track-order cards read. */
data class HistoryOrder(
    val order_type: String? = null,
    val failed_reason: String? = null,
    val cart_view: ArrayList<HistoryCart>? = null,
)
