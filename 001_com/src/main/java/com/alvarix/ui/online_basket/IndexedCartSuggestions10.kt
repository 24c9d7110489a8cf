/*
 * Renders one menu suggestion, found by index in the captured list, inside an OffWhite column, and
 * passes CartSuggestions a click handler. The handler captures three state holders: add to cart,
 * restaurant sheet and selected suggestion. It is stored with the composer and built again only
 * when one of those holders changes. Node creation and the writes of the policy, local map and key
 * hash match the cart item row.
 */
package com.alvarix.ui.online_basket

import androidx.compose.foundation.layout.e_2

import c0.k_2
import c0.v

import com.alvarix.model.Menu
import com.alvarix.ui.dinein_basket.CartSuggestions
import com.alvarix.ui.theme.OffWhite

import d2.f_2

import f7.b_2

import h1.n_2

import kotlin.jvm.internal.Lambda

import pl.b0_2

import u0.e1_2
import u0.k2_2
import u0.l_2
import u0.q_2

class `OnlineOrderBasketKt$OnlineOrderBasket$28$2$2$1$invoke$$inlined$itemsIndexed$default$6`(
    internal val items: List<*>,
    internal val modifier: n_2,
    internal val addToCartState: e1_2<*>,
    internal val showRestaurantSheetState: e1_2<*>,
    internal val selectedSuggestionState: e1_2<*>,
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
        // The cast throws if the element at index is not a Menu.
        val menu = items[index] as Menu
        val columnModifier = e_2.g(androidx.compose.foundation.a_2.f(modifier, OffWhite))
        val impl = composer as q_2
        impl.b0(-483455358)
        val measurePolicy = v.a(k_2.c, b_2.P, impl, 0)
        impl.b0(-1323940314)
        val compositeKeyHash = impl.P
        val localMap = impl.n()
        val nodeFactory = f_2.b
        val skippableContent = androidx.compose.ui.layout.a_2.j(columnModifier)
        // If impl.a is not a u0.e_2, a NullPointerException is thrown after b0_2.j0 runs.
        if (impl.a !is u0.e_2) {
            b0_2.j0()
            throw NullPointerException()
        }
        impl.e0()
        if (impl.O) {
            impl.m(nodeFactory)
        } else {
            impl.n0()
        }
        b0_2.y0(impl, measurePolicy, f_2.f)
        b0_2.y0(impl, localMap, f_2.e)
        val setCompositeKeyHash = f_2.i
        // The hash is written when the node is new or when the stored value differs.
        if (impl.O || impl.Q() != compositeKeyHash) {
            u0.m_2.v(compositeKeyHash, impl, compositeKeyHash, setCompositeKeyHash)
        }
        u0.m_2.t(0, skippableContent, k2_2(impl), impl, 2058660585)
        val suggestionModifier = modifier
        impl.b0(1618982084)
        // The non-short-circuit or runs all three g checks every time, so each holder is compared
        // on every pass.
        val statesChanged = impl.g(addToCartState) or impl.g(showRestaurantSheetState) or
                impl.g(selectedSuggestionState)
        var onSuggestionClick = impl.Q()
        // Rebuild the click handler only when one of the captured states changed
        if (statesChanged || onSuggestionClick === i7.g_2.C) {
            // The handler holds references to all three holders, so a click can change them
            // without being passed them again.
            onSuggestionClick = `OnlineOrderBasketKt$OnlineOrderBasket$28$2$2$1$7$1$1$1`(
                addToCartState,
                showRestaurantSheetState, selectedSuggestionState
            )
            impl.k0(onSuggestionClick)
        }
        impl.r(false)
        // The cast is unchecked; a stored value of another function type would fail only when it
        // is called.
        @Suppress("UNCHECKED_CAST")
        CartSuggestions(menu, suggestionModifier, onSuggestionClick as (Menu) -> Unit, impl, (dirty shl 3) and 0x70 or 8, 0)
        u0.m_2.C(impl, false, true, false, false)
    }
}
