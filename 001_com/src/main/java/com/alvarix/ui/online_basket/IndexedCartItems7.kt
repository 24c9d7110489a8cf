/*
 * Renders one cart entry, found by index in the captured list, inside a column with an OffWhite
 * background. It reads a measure policy, then creates or reuses the layout node depending on
 * impl.O. Before CartFreeItems draws the item, it writes the policy, the local map and, where
 * needed, the key hash.
 */
package com.alvarix.ui.online_basket

import androidx.compose.foundation.layout.e_2

import c0.k_2
import c0.v

import com.alvarix.model.CartItem
import com.alvarix.ui.dinein_basket.CartFreeItems
import com.alvarix.ui.theme.OffWhite

import d2.f_2

import f7.b_2

import h1.n_2

import kotlin.jvm.internal.Lambda

import pl.b0_2

import u0.k2_2
import u0.l_2
import u0.q_2

class `OnlineOrderBasketKt$OnlineOrderBasket$28$2$2$1$invoke$$inlined$itemsIndexed$default$3`(
    internal val items: List<*>,
    internal val modifier: n_2,
    internal val dirty: Int
) : Lambda<Unit>(4), (androidx.compose.foundation.lazy.a_2, Int, l_2, Int) -> Unit {

    override fun invoke(itemScope: androidx.compose.foundation.lazy.a_2, index: Int, composer: l_2, changed: Int) {
        val flags = if ((changed and 6) == 0) {
            (if ((composer as q_2).g(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        // Skip recomposition when nothing changed and the composer allows skipping
        if (((if ((changed and 0x30) == 0) flags or (if ((composer as q_2).e(index)) 32 else 16) else flags) and 0x93) == 146) {
            val impl = composer as q_2
            if (impl.G()) {
                impl.V()
                return
            }
        }
        // The cast throws ClassCastException if the list holds anything other than CartItem.
        val item = items[index] as CartItem
        val columnModifier = e_2.g(androidx.compose.foundation.a_2.f(modifier, OffWhite))
        val impl = composer as q_2
        impl.b0(-483455358)
        val measurePolicy = v.a(k_2.c, b_2.P, impl, 0)
        impl.b0(-1323940314)
        val compositeKeyHash = impl.P
        val localMap = impl.n()
        val nodeFactory = f_2.b
        val skippableContent = androidx.compose.ui.layout.a_2.j(columnModifier)
        // When impl.a is not a u0.e_2, the call to b0_2.j0 runs and a NullPointerException is
        // thrown before any node is made.
        if (impl.a !is u0.e_2) {
            b0_2.j0()
            throw NullPointerException()
        }
        impl.e0()
        // When impl.O is true a new node comes from nodeFactory; otherwise n0 is called on the
        // existing one.
        if (impl.O) {
            impl.m(nodeFactory)
        } else {
            impl.n0()
        }
        b0_2.y0(impl, measurePolicy, f_2.f)
        b0_2.y0(impl, localMap, f_2.e)
        val setCompositeKeyHash = f_2.i
        // The key hash is written for a new node, or when the value read back differs from the
        // current hash.
        if (impl.O || impl.Q() != compositeKeyHash) {
            u0.m_2.v(compositeKeyHash, impl, compositeKeyHash, setCompositeKeyHash)
        }
        u0.m_2.t(0, skippableContent, k2_2(impl), impl, 2058660585)
        // dirty is shifted into bits 0x70 and 8 is added: dirty=2 gives 16|8=24, while dirty=0x10
        // shifts to 0x80, is masked to 0 and gives 8.
        CartFreeItems(item, modifier, impl, (dirty shl 3) and 0x70 or 8, 0)
        impl.r(false)
        impl.r(true)
        impl.r(false)
        impl.r(false)
    }
}
