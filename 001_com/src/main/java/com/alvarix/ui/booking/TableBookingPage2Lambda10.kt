/*
 * Builds the content of a lazy list. When it is called with the list scope, it wraps all eight
 * captured values in a TableBookingPage2Lambda9 and registers that as one item through z_2.d.
 * Every delegate is passed on as the same object, so the item shares its state with whoever
 * created this builder.
 */
package com.alvarix.ui.booking

import c0.w_2
import c1.c_2
import c1.d_2
import d0.z_2
import h1.n_2
import kotlin.jvm.internal.m_2
import sk.y_2
import u0.b1_2
import u0.e1_2

/**
 * Keeps the modifier, the column scope and six state holders only to hand them to the item; it
 * reads none of them itself.
 */
internal class TableBookingPage2Lambda10 internal constructor(
    private val modifier: n_2,
    private val thisColumn: w_2,
    private val selectedCategoryDelegate: e1_2,
    private val selectedTimeDelegate: e1_2,
    private val progressDelegate: b1_2,
    private val showLoaderDelegate: e1_2,
    private val timeSlotModelDelegate: e1_2,
    private val categorizedTimesDelegate: e1_2
) : m_2(1), el.c_2 {
    override fun invoke(p1: Any?): Any {
        invoke(p1 as z_2)
        return y_2.a
    }

    /**
     * The generic invoke casts its argument to z_2 first, so any other argument type throws
     * ClassCastException.
     */
    fun invoke(LazyColumn: z_2) {
        val itemContent = TableBookingPage2Lambda9(
            modifier = modifier,
            thisColumn = thisColumn,
            selectedCategoryDelegate = selectedCategoryDelegate,
            selectedTimeDelegate = selectedTimeDelegate,
            progressDelegate = progressDelegate,
            showLoaderDelegate = showLoaderDelegate,
            timeSlotModelDelegate = timeSlotModelDelegate,
            categorizedTimesDelegate = categorizedTimesDelegate
        )
        d_2.a
        // Adds a single item to the list.
        z_2.d(LazyColumn, null, c_2(352897108, itemContent, true), 3)
    }
}
