/*
 * Gives the content type for a position by looking up the element at that index and passing it to
 * the supplied function.
 */
package com.alvarix.ui.online_basket

import kotlin.jvm.internal.Lambda

class `OnlineOrderBasketKt$OnlineOrderBasket$28$2$2$1$invoke$$inlined$items$default$3`(
    internal val contentType: (Any?) -> Any?,
    internal val items: List<*>
) : Lambda<Any?>(1), (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
