/*
 * Zero-argument callback object whose invoke has no side effect and simply returns y_2.a.
 */
package com.alvarix.ui.booking

import el.a_2
import kotlin.jvm.internal.m_2
import sk.y_2

// Default no-op callback.
internal object TableBookingPage2Lambda1 : m_2(0), a_2 {
    override fun invoke(): Any {
        return y_2.a
    }
}
