/*
 * Supplies a content type for each tip item. It reads items[index], so an out-of-range index
 * throws, but it always returns null.
 */
package com.alvarix.ui.checkout

import kotlin.jvm.internal.Lambda

class TipItemContentType(
    private val items: List<*>
) : Lambda<Any?>(1), (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
