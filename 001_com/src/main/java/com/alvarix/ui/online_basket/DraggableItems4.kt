/*
 * Renders one cart entry from the captured list as a draggable row. The draggable state is created
 * on first composition and stored; on later passes the stored object is read back. The three
 * content lambdas passed to DraggableItem share the same item and the same quantity and selection
 * state holders, so changes made in one are seen by the others.
 */
package com.alvarix.ui.online_basket

import c1.d_2

import com.alvarix.model.CartItem

import e2.v1_2

import h1.n_2

import i4.f_2

import kotlin.jvm.internal.Lambda

import u0.e1_2
import u0.l_2
import u0.q_2

import w2.b_2

import x.b0_2

import z.e2_2
import z.i0_2
import z.q1_2

class `OnlineOrderBasketKt$OnlineOrderBasket$28$2$2$1$invoke$$inlined$items$default$4`(
    internal val items: List<*>,
    internal val modifier: n_2,
    internal val incrementQuantityState: e1_2<*>,
    internal val selectedCartItemState: e1_2<*>,
    internal val decrementQuantityState: e1_2<*>,
    internal val dirty: Int
) : Lambda<Unit>(4), (androidx.compose.foundation.lazy.a_2, Int, l_2, Int) -> Unit {

    override fun invoke(itemScope: androidx.compose.foundation.lazy.a_2, index: Int, composer: l_2, changed: Int) {
        // Bits 2 or 4 are added only when the low bits 6 of changed are clear; changed bits are
        // kept as they are otherwise.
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
        // items[index] throws if index is out of range, and the cast throws if the element is not
        // a CartItem.
        val item = items[index] as CartItem
        val localDensity = v1_2.e
        val impl = composer as q_2
        val density = impl.l(localDensity) as b_2
        val itemWidth = 80f
        density.t(2 * itemWidth)
        // anchorOffset is the value density.t returns for 80, and it is the only width result
        // passed on, into the anchor configuration.
        val anchorOffset = density.t(itemWidth)
        impl.b0(-492369756)
        var state = impl.Q()
        // Create the drag state once and keep it in the composition
        if (state === i7.g_2.C) {
            val initialAnchor = DragAnchors.Center
            // The anchor map is built by running this configuration on a fresh q1_2 builder and
            // then wrapping its map field in e2_2.
            val anchorsConfig = `OnlineOrderBasketKt$OnlineOrderBasket$28$2$2$1$3$state$1$1`(anchorOffset)
            val anchorsBuilder = q1_2()
            anchorsConfig.invoke(anchorsBuilder)
            val anchorMap = anchorsBuilder.a
            val draggableAnchors = e2_2(anchorMap)
            val positionalThreshold = `OnlineOrderBasketKt$OnlineOrderBasket$28$2$2$1$3$state$1$2`.INSTANCE
            val velocityThreshold = `OnlineOrderBasketKt$OnlineOrderBasket$28$2$2$1$3$state$1$3`(density)
            val snapAnimationSpec = yb.c_2.F(0, 0, null, 7)
            val decay = f_2(1.0f, 0.1f)
            val decayAnimationSpec = b0_2(decay)
            // The drag state starts at the Center anchor and takes the anchors, both thresholds,
            // the snap spec and the decay spec built above.
            state = i0_2(initialAnchor, draggableAnchors, positionalThreshold, velocityThreshold, snapAnimationSpec, decayAnimationSpec)
            impl.k0(state)
        }
        impl.r(false)
        // Only the first content lambda receives the modifier, the increment state and dirty; the
        // other two get only the item, the selection state and the decrement state.
        DraggableItem(
            state as i0_2,
            d_2.b(
                impl, 1719959100,
                `OnlineOrderBasketKt$OnlineOrderBasket$28$2$2$1$3$1`(
                    item, modifier,
                    incrementQuantityState, selectedCartItemState,
                    decrementQuantityState, dirty
                )
            ),
            d_2.b(
                impl, 839410459,
                `OnlineOrderBasketKt$OnlineOrderBasket$28$2$2$1$3$2`(
                    item, selectedCartItemState,
                    decrementQuantityState
                )
            ),
            d_2.b(
                impl, -41138182,
                `OnlineOrderBasketKt$OnlineOrderBasket$28$2$2$1$3$3`(
                    item, selectedCartItemState,
                    decrementQuantityState
                )
            ), impl, 3510, 0
        )
    }
}
