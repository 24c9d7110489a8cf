package com.alvarix.model

/** A table booking. */
data class Reservation(
    val id: Int = 0,
    val restaurant: Restaurant? = null,
)
