package com.alvarix.ui.online_basket

import kotlin.jvm.internal.Lambda

/**
 * Content-type lookup for indexed items. The result is null for every in-range index.
 */
class `OnlineOrderBasketKt$OnlineOrderBasket$28$2$2$1$invoke$$inlined$itemsIndexed$default$2`(
    internal val items: List<*>
) : Lambda<Any?>(1), (Int) -> Any? {

    // Items carry no content type; the lookup still checks the index
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
