package com.alvarix.ui.become_partner

import kotlin.jvm.internal.Lambda

// Content type for the delivery type list: always null.
class DeliveryTypeItemNullLambda(private val items: List<*>): Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
