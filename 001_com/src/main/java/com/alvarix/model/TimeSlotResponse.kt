package com.alvarix.model

/** Booking time slots of a restaurant. */
data class TimeSlotResponse(
    val booking: TimeSlots? = null,
)
