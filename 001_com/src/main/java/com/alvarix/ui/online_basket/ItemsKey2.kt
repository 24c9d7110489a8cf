/*
 * Gives the key for a position by passing the element at that index to the supplied key function.
 */
package com.alvarix.ui.online_basket

import kotlin.jvm.internal.Lambda

class `OnlineOrderBasketKt$OnlineOrderBasket$28$2$2$1$invoke$$inlined$items$default$2`(
    internal val key: (Any?) -> Any?,
    internal val items: List<*>
) : Lambda<Any?>(1), (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
