/*
 * Row index callback that casts its argument to Number, takes its Int value, ignores it and
 * returns y_2.a.
 */
package com.alvarix.ui.payment

import el.c_2

import kotlin.jvm.internal.m_2

import sk.y_2

internal object RestaurantPaymentMethodListRowIndexAction : m_2<Any?>(1), c_2<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        invoke((o as Number).toInt())
        return y_2.a
    }

    // Default no-op index callback
    fun invoke(i: Int) {
    }
}
