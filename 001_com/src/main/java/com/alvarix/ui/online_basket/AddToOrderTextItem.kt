/*
 * Renders a lazy-list item showing the fixed heading "Add to your order..." in the Gilroy semi
 * font with weight 700 and g7.l_2.k0(16) as its size. The heading is indented by 20 horizontally
 * and has MarginVertical(10) above and below it.
 */
package com.alvarix.ui.online_basket

import com.alvarix.ui.common_widget.CommonWidgetKt
import com.alvarix.ui.theme.TypeKt
import el.f_2
import h1.n_2
import kotlin.jvm.internal.m_2
import p2.e0_2
import sk.y_2
import u0.l_2
import u0.q_2

class AddToOrderTextItem(
    private val modifier: n_2
) : m_2(3), f_2 {

    /**
     * After casting the arguments and calling the typed invoke, it returns y_2.a. No rendering
     * result is passed back.
     */
    override fun invoke(receiver: Any?, composer: Any?, changed: Any?): Any? {
        invoke(receiver as androidx.compose.foundation.lazy.a_2, composer as l_2, (changed as Number).toInt())
        return y_2.a
    }

    fun invoke(
        item: androidx.compose.foundation.lazy.a_2,
        composer: l_2,
        flags: Int
    ) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((flags and 0x51) == 16) {
            val skipComposer = composer as q_2
            if (skipComposer.G()) {
                skipComposer.V()
                return
            }
        }
        // The two MarginVertical(10) calls bracket the text, so the heading keeps the same gap to
        // the items above and below it.
        CommonWidgetKt.MarginVertical(10, composer, 6)
        val fontWeight = e0_2(700)
        val gilroySemiFont = TypeKt.getGilroySemiFont()
        val fontSize = g7.l_2.k0(16)
        CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
            androidx.compose.foundation.layout.a_2.w(modifier, 20f, 0.0f, 2),
            "Add to your order...", fontSize, fontWeight, 0L, gilroySemiFont, 0, null, composer, 200112, 208
        )
        CommonWidgetKt.MarginVertical(10, composer, 6)
    }
}
