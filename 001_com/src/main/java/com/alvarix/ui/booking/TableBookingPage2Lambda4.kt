/*
 * Shows the DatePickerDialog passed in from outside; every call shows that same dialog instance.
 */
package com.alvarix.ui.booking

import android.app.DatePickerDialog
import el.a_2
import kotlin.jvm.internal.m_2
import sk.y_2

internal class TableBookingPage2Lambda4(
    private val datePickerDialog: DatePickerDialog
) : m_2(0), a_2 {
    override fun invoke(): Any {
        datePickerDialog.show()
        return y_2.a
    }
}
