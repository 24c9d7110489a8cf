package com.alvarix.ui.booking

import el.e_2
import kotlin.jvm.internal.m_2
import sk.y_2

// Default no-op callback for a date and time update.
internal object TableBookingPage2Lambda2 : m_2(2), e_2 {
    override fun invoke(p1: Any?, p2: Any?): Any {
        // Both arguments must be Strings; any other type throws ClassCastException here.
        invoke(p1 as String, p2 as String)
        return y_2.a
    }

    fun invoke(
        date: String,
        time: String
    ) {
    }
}
