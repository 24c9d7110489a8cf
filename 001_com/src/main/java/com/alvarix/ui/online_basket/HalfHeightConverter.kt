/*
 * Halves a float, so 80f becomes 40f. The untyped overload accepts any Number and converts it with
 * toFloat first.
 */
package com.alvarix.ui.online_basket

import el.c_2
import kotlin.jvm.internal.m_2

internal object HalfHeightConverter : m_2(1), c_2 {
    fun invoke(value: Float): Float {
        return value * 0.5f
    }

    override fun invoke(value: Any?): Any? {
        return invoke((value as Number).toFloat())
    }
}
