/*
 * Maps a list index to an item key by passing the index and items[index] to key. An index outside
 * items throws before key runs.
 */
package com.alvarix.ui.checkout

import kotlin.jvm.internal.Lambda

class TipItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>
) : Lambda<Any>(1), (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
