/*
 * Turns onDismiss into a zero-argument callback that calls it once and returns y_2.a.
 */
package com.alvarix.ui.booking

import el.a_2
import kotlin.jvm.internal.m_2
import sk.y_2

internal class TableBookingPage2Lambda3(
    private val onDismiss: a_2
) : m_2(0), a_2 {
    override fun invoke(): Any {
        onDismiss.invoke()
        return y_2.a
    }
}
