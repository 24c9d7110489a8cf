package com.alvarix.model

/** One choosable time: name is shown, date/time are sent, plusDay is days from today. */
data class TimeSlot(
    var name: String? = null,
    var day: String? = null,
    var date: String? = null,
    var time: String? = null,
    var plusDay: Int = 0,
)
