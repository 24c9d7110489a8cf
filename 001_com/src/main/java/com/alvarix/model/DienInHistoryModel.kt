package com.alvarix.model

/** The dine-in order history answer. */
data class DienInHistoryModel(
    val orderHistory: OrderHistoryList? = null,
) {
    data class OrderHistoryList(
        val orderHistoryData: ArrayList<OrderHistoryData>? = null,
    )
}
