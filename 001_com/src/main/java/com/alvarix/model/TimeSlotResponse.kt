package com.alvarix.model

/** Booking time slots of a restaurant: comma-separated times such as "07:00 PM, 07:30 PM". */
data class TimeSlotResponse(
    val booking: String? = null,
)
