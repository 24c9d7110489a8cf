package com.alvarix.model

/** Comma-separated times for today, tomorrow and the day after. */
data class TimeSlots(
    val today: String? = null,
    val tomorrow: String? = null,
    val dayaftertomorrow: String? = null,
)
