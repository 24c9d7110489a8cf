/*
 * Composable content that, when not skipped, wraps its item and two delegates in a
 * DismissBackgroundAction and passes that action to CommonWidgetKt.DismissBackground. When that
 * widget runs the action, the item's quantity drops to 0, the item is stored as the selected cart
 * item, and the decrement delegate is set to true.
 */
package com.alvarix.ui.online_basket

import c0.s_2
import com.alvarix.model.CartItem
import com.alvarix.ui.common_widget.CommonWidgetKt
import el.f_2
import kotlin.jvm.internal.m_2
import sk.y_2
import u0.e1_2
import u0.l_2
import u0.q_2

class DismissBackgroundContent(
    private val item: CartItem,
    private val selectedCartItemDelegate: e1_2,
    private val decrementQuantityDelegate: e1_2
) : m_2(3), f_2 {

    /**
     * It casts the receiver to s_2 and changed to Number before delegating. Other types throw
     * ClassCastException.
     */
    override fun invoke(receiver: Any?, composer: Any?, changed: Any?): Any? {
        invoke(receiver as s_2, composer as l_2, (changed as Number).toInt())
        return y_2.a
    }

    fun invoke(
        scope: s_2,
        composer: l_2,
        flags: Int
    ) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((flags and 0x51) == 16) {
            val composerImpl = composer as q_2
            if (composerImpl.G()) {
                composerImpl.V()
                return
            }
        }
        // A new action object is built on every pass that is not skipped. Each one captures the
        // same item and delegates this content was constructed with.
        val dismissAction = DismissBackgroundAction(
            item = item,
            selectedCartItemDelegate = selectedCartItemDelegate,
            decrementQuantityDelegate = decrementQuantityDelegate
        )
        CommonWidgetKt.DismissBackground(dismissAction, composer, 0)
    }
}
