/*
 * Confirms the chosen date and time. If isValid rejects the selection, nothing happens. From a
 * preview, it sends the date and a "category | time" label to onTimeUpdate and then calls
 * onDismiss. Otherwise it only sets the next-page flag to true.
 */
package com.alvarix.ui.booking

import android.content.Context
import el.a_2
import el.e_2
import kotlin.jvm.internal.m_2
import sk.y_2
import u0.e1_2

internal class TableBookingPage2Lambda13 internal constructor(
    private val fromPreview: Boolean,
    private val onTimeUpdate: e_2,
    private val onDismiss: a_2,
    private val context: Context,
    private val selectedDateDelegate: e1_2,
    private val selectedTimeDelegate: e1_2,
    private val selectedCategoryDelegate: e1_2,
    private val nextPageDelegate: e1_2
) : m_2(0), a_2 {
    override fun invoke(): Any {
        if (isValid(context, selectedDateDelegate, selectedTimeDelegate)) {
            // For example, category "Dinner" and time "19:00" give the label "Dinner | 19:00", and
            // onDismiss runs only after onTimeUpdate returns.
            if (fromPreview) {
                // Reports the date and "category | time" back to the preview.
                onTimeUpdate.invoke(
                    getSelectedDate(selectedDateDelegate),
                    getSelectedCategory(selectedCategoryDelegate) + " | " +
                        getSelectedTime(selectedTimeDelegate)
                )
                onDismiss.invoke()
            } else {
                setNextPage(
                    nextPageDelegate = nextPageDelegate,
                    nextPage = true
                )
            }
        }
        return y_2.a
    }
}
