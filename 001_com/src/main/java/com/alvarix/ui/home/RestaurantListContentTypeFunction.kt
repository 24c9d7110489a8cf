/*
 * Maps a list index to a content type by applying the wrapped function to that entry of items.
 */
package com.alvarix.ui.home

import kotlin.jvm.internal.Lambda

class RestaurantListContentTypeFunction(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : Lambda<Any?>(1), (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items.get(index))
    }
}
