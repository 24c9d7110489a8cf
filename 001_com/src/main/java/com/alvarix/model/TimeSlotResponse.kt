package com.alvarix.model

/** Booking time slots of a restaurant: comma-separated times such as "07:00 PM, 07:30 PM". */
data class TimeSlotResponse(
    val booking: String? = null,
    /** The online order times of today, tomorrow and the day after (the basket's time sheet lists them). */
    val today: String? = null,
    val tomorrow: String? = null,
    val dayaftertomorrow: String? = null,
)
