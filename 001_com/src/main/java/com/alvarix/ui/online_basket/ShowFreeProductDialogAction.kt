/*
 * Each call sets the free-product dialog flag to true through OnlineOrderBasket's helper; it never
 * sets the flag back to false.
 */
package com.alvarix.ui.online_basket

import el.a_2
import kotlin.jvm.internal.m_2
import u0.e1_2

internal class ShowFreeProductDialogAction(
    private val showFreeProductDialog: e1_2
) : m_2(0), a_2 {
    override fun invoke() {
        OnlineOrderBasketKt.`OnlineOrderBasket$lambda$20`(showFreeProductDialog, true)
    }
}
