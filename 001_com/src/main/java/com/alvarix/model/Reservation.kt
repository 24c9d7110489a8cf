package com.alvarix.model

/** A table booking. */
data class Reservation(
    val id: Int = 0,
    val restaurant: Restaurant? = null,
    val guest_count: String? = null,
    val booking_date: String? = null,
    val booking_time: String? = null,
    val status: String? = null,
)
