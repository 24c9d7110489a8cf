/*
 * Maps a list index to a key by applying the wrapped function to that entry of items.
 */
package com.alvarix.ui.home

import kotlin.jvm.internal.Lambda

class CuisineRowKeyFunction(
    private val key: (Any) -> Any?,
    private val items: List<Any>
) : Lambda<Any?>(1), (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key.invoke(items.get(index))
    }
}
