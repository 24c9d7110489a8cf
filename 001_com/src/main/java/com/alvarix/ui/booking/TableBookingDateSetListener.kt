/*
 * Handles a date picked in a DatePickerDialog: clears the selected time, writes the chosen day as
 * a formatted date string, then sets the flag that asks for time slots.
 */
package com.alvarix.ui.booking

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.alvarix.utils.formatDate
import java.util.Locale
import u0.e1_2

internal class TableBookingDateSetListener (private val selectedTimeDelegate: e1_2<String>,
                                            private val selectedDateDelegate: e1_2<String>,
                                            private val callTimeSlotApiDelegate: e1_2<Boolean>) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(picker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based
        val monthName = formatDate((month + 1).toString(), "MM", "MMM")?.uppercase(Locale.getDefault())
        // The time is cleared before the date is stored; a day of 5 prints as 05, and a null month
        // name from formatDate prints as null.
        setSelectedTime(selectedTimeDelegate, "")
        val format = String.format(Locale.getDefault(), "%02d-%s-%d", dayOfMonth, monthName, year)
        setSelectedDate(
            selectedDateDelegate,
            format
        )
        setCallTimeSlotApi(
            callTimeSlotApiDelegate,
            true
        )
    }
}
