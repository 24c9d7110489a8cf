package com.alvarix.ui.become_partner

import kotlin.jvm.internal.Lambda

// Item key for the company type list: passes the index and its item to the key function.
class CompanyTypeItemKeyLambda(private val key: Function2<Int, Any?, Any>, private val items: List<*>): Lambda<Any>(1), Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        // An index outside the list throws here, before the key function runs.
        return key(index, items[index])
    }
}
