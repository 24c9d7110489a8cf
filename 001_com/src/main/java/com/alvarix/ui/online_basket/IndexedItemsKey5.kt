/*
 * Builds a key for a position by passing both the index and the element at that index to the
 * supplied key function.
 */
package com.alvarix.ui.online_basket

import kotlin.jvm.internal.Lambda

class `OnlineOrderBasketKt$OnlineOrderBasket$28$2$2$1$invoke$$inlined$itemsIndexed$default$1`(
    internal val key: (Int, Any?) -> Any?,
    internal val items: List<*>
) : Lambda<Any?>(1), (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return key(index, items[index])
    }
}
