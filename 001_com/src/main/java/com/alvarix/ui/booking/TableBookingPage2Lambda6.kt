/*
 * Stores "Lunch" as the category and the tapped string as the time, both in the shared delegates.
 * Both values change on every tap, so tapping "12:30" here replaces an earlier choice in another
 * section.
 */
package com.alvarix.ui.booking

import el.c_2
import kotlin.jvm.internal.m_2
import sk.y_2
import u0.e1_2

internal class TableBookingPage2Lambda6(
    private val selectedCategoryDelegate: e1_2,
    private val selectedTimeDelegate: e1_2
) : m_2(1), c_2 {
    override fun invoke(p1: Any?): Any {
        invoke(p1 as String)
        return y_2.a
    }

    fun invoke(selectedTime: String) {
        setSelectedCategory(
            selectedCategoryDelegate = selectedCategoryDelegate,
            selectedCategory = "Lunch",
        )
        setSelectedTime(
            selectedTimeDelegate = selectedTimeDelegate,
            selectedTime = selectedTime
        )
    }
}
