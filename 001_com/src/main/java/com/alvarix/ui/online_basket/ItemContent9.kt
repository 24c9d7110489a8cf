/*
 * Draws a card that fills the width, with a 16-unit corner shape and padding. The colours come
 * from i_2.n, and i_2.m applied to t_2.c supplies one more argument. The inner content lambda gets
 * the modifier, the cart view model and the currency string, so it can build the card's contents
 * from them.
 */
package com.alvarix.ui.online_basket

import androidx.compose.foundation.layout.e_2

import c1.d_2

import h1.k_2
import h1.n_2

import kotlin.jvm.internal.Lambda

import app.logs.i_2

import o1.t_2

import u0.l_2
import u0.q_2

internal class `OnlineOrderBasketKt$OnlineOrderBasket$28$2$2$1$9`(
    internal val modifier: n_2,
    internal val viewModel: CartViewModel,
    internal val currency: String
) : Lambda<Unit>(3), (androidx.compose.foundation.lazy.a_2, l_2, Int) -> Unit {

    override fun invoke(itemScope: androidx.compose.foundation.lazy.a_2, composer: l_2, changed: Int) {
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((changed and 0x51) == 16) {
            val impl = composer as q_2
            if (impl.G()) {
                impl.V()
                return
            }
        }
        val colors = i_2.n(0, composer, 62)
        val shape = j0.i_2.a(16)
        val fillWidth = e_2.g(k_2.v)
        val padding = 20f
        // The padding is 20 on three sides and 10 on the second side.
        ae.a_2.g(
            androidx.compose.foundation.layout.a_2.x(fillWidth, padding, 10f, padding, padding), shape,
            i_2.m(t_2.c, composer, 6), colors, null,
            d_2.b(
                composer, -845879718,
                `OnlineOrderBasketKt$OnlineOrderBasket$28$2$2$1$9$1`(modifier, viewModel, currency)
            ), composer, 196608,
            16
        )
    }
}
