package com.alvarix.model

/** A dine-in order as created by the backend. */
data class OrderModel(
    val id: String? = null,
    val total_paid: Float = 0f,
)
