package com.alvarix.ui.become_partner

import kotlin.jvm.internal.Lambda

// Content type for the company type list: always null.
class CompanyTypeItemNullLambda(private val items: List<*>): Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The read is kept so a bad index throws as the key lambda does. Every row shares the null
        // type.
        items[index]
        return null
    }
}
