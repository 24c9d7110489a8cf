/*
 * Row callback for a payment method that casts its argument to PaymentMethod, ignores it and
 * returns y_2.a.
 */
package com.alvarix.ui.payment

import com.alvarix.model.PaymentMethod

import el.c_2

import kotlin.jvm.internal.m_2

import sk.y_2

internal object RestaurantPaymentMethodListRowAction : m_2<Any?>(1), c_2<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        invoke(o as PaymentMethod)
        return y_2.a
    }

    // Default no-op selection callback
    fun invoke(paymentMethod: PaymentMethod) {
    }
}
