/*
 * Returns null for every item it is given and never reads the argument, so all items share the
 * same value; the single shared INSTANCE is exposed as a static field.
 */
package com.alvarix.ui.online_basket

import kotlin.jvm.internal.Lambda

class `OnlineOrderBasketKt$OnlineOrderBasket$28$2$2$1$invoke$$inlined$items$default$1` :
    Lambda<Void?>(1), (Any?) -> Void? {

    // Items carry no content type
    override fun invoke(item: Any?): Void? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = `OnlineOrderBasketKt$OnlineOrderBasket$28$2$2$1$invoke$$inlined$items$default$1`()
    }
}
