/*
 * Turns an untyped index into a key by casting it to Number, reading items at its Int value and
 * applying key to that item.
 */
package com.alvarix.ui.dine_in_history

import kotlin.jvm.internal.Lambda

class ItemKeyFromList(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : Lambda<Any?>(1), (Any?) -> Any? {
    fun invoke(it: Int): Any? {
        return key.invoke(items[it])
    }

    override fun invoke(index: Any?): Any? {
        return invoke((index as Number).toInt())
    }
}
