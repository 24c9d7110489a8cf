/*
 * Reads the current progress through getProgress on every call and never caches it.
 */
package com.alvarix.ui.booking

import el.a_2
import kotlin.jvm.internal.m_2
import u0.b1_2

internal class TableBookingPage2Lambda11(
    private val progressDelegate: b1_2
) : m_2(0), a_2 {
    override fun invoke(): Float {
        return getProgress(progressDelegate)
    }
}
