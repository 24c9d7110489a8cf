package com.alvarix.model

/** The track-order answer wrapping the order. */
data class OrderDetailRoot(
    val data: OrderDetail? = null,
)
