/*
 * Adapts a per-item content-type function to an index: the untyped invoke casts its argument to
 * Number, takes the Int value and applies contentType to that list item.
 */
package com.alvarix.ui.dine_in_history

import kotlin.jvm.internal.Lambda

class ItemContentTypeFromList(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : Lambda<Any?>(1), (Any?) -> Any? {
    fun invoke(it: Int): Any? {
        return contentType.invoke(items[it])
    }

    override fun invoke(index: Any?): Any? {
        return invoke((index as Number).toInt())
    }
}
