/*
 * Renders a clickable white card in a lazy list that shows the view model's offer product title
 * beside the ic_arrow_right icon. A tap runs ShowFreeProductDialogAction, which sets the dialog
 * flag to true. The click action is kept through the composer and rebuilt only when the dialog
 * state changes or nothing usable is stored. The card layers the modifier values 20 and 6, a white
 * background using i_2.a(16), and the values 16 and 12, then lays out a row where a weighted title
 * precedes a 35 by 35 icon.
 */
package com.alvarix.ui.online_basket

import a5.d_2
import androidx.compose.foundation.layout.LayoutWeightElement
import c0.i1_2
import c0.k_2
import com.alvarix.R
import com.alvarix.ui.common_widget.CommonWidgetKt
import com.alvarix.ui.theme.ColorKt
import com.alvarix.ui.theme.TypeKt
import el.a_2
import el.f_2
import f7.b_2
import h1.n_2
import app.events.g_2
import j0.i_2
import kotlin.jvm.internal.m_2
import p2.e0_2
import pl.b0_2
import sk.y_2
import u0.e1_2
import u0.e_2
import u0.k2_2
import u0.l_2
import u0.q_2

class FreeProductItemContent(
    private val modifier: n_2,
    private val showFreeProductDialog: e1_2,
    private val viewModel: CartViewModel
) : m_2(3), f_2 {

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
        // Order matters here: the values 20 and 6 are applied before the white background and 16
        // and 12 after it, so the background sits between the two.
        val outerPadded = androidx.compose.foundation.layout.a_2.v(modifier, 20f, 6f)
        val white = ColorKt.getWhite()
        val largeSpacing = 16f
        val cardBackground = androidx.compose.foundation.a_2.e(outerPadded, white, i_2.a(largeSpacing))
        val smallSpacing = 12f
        val innerPadded = androidx.compose.foundation.layout.a_2.v(cardBackground, largeSpacing, smallSpacing)
        val dialogState = showFreeProductDialog
        val composerImpl = composer as q_2

        // Remembered click action, recreated only when the dialog state changes
        composerImpl.b0(1157296644)
        // onClick is rebuilt when g(dialogState) reports a change or when Q() returns g_2.C.
        // Otherwise the action stored on an earlier pass is reused, so the handler keeps its
        // identity between passes.
        val stateChanged = composerImpl.g(dialogState)
        var onClick = composerImpl.Q()
        if (stateChanged || onClick == g_2.C) {
            onClick = ShowFreeProductDialogAction(dialogState)
            composerImpl.k0(onClick)
        }
        composerImpl.r(false)
        // The handler comes either from the stored slot or from the new
        // ShowFreeProductDialogAction and is cast to a_2 here. A stored value of another type
        // would throw.
        val freeProductCardModifier = androidx.compose.foundation.a_2.k(innerPadded, null, null, false, null, onClick as a_2, 28)

        // Row layout holding the title and the arrow icon
        val verticalAlignment = b_2.N
        val viewModel = viewModel
        val modifier = modifier
        composerImpl.b0(693286680)
        val measurePolicy = i1_2.a(k_2.a, verticalAlignment, composerImpl, 48)
        composerImpl.b0(-1323940314)
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.n()
        val nodeConstructor = d2.f_2.b
        val content = androidx.compose.ui.layout.a_2.j(freeProductCardModifier)
        // As in the column of AddMoreItemsContent, the row proceeds only when composerImpl.a is an
        // e_2 and otherwise throws NullPointerException.
        if (composerImpl.a !is e_2) {
            b0_2.j0()
            throw NullPointerException()
        }
        composerImpl.e0()
        if (composerImpl.O) {
            composerImpl.m(nodeConstructor)
        } else {
            composerImpl.n0()
        }
        b0_2.y0(composerImpl, measurePolicy, d2.f_2.f)
        b0_2.y0(composerImpl, localMap, d2.f_2.e)
        val setCompositeKeyHash = d2.f_2.i
        if (composerImpl.O || composerImpl.Q() != compositeKeyHash) {
            u0.m_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        // Here content is invoked directly with flag 0, and b0(2058660585) follows as a separate
        // call.
        content.invoke(k2_2(composerImpl), composerImpl, 0)
        composerImpl.b0(2058660585)

        // The value is cast to a nullable String, so null is passed through to the text widget,
        // while a non-String value throws ClassCastException.
        val title = viewModel.offerProductTitle.value as String?
        val fontWeight = e0_2(700)
        val gilroyNormalFont = TypeKt.getGilroyNormalFont()
        val fontSize = g7.l_2.k0(16)
        val weight = 1.0f
        // For the fixed 1.0f the check passes and the Float.MAX_VALUE clamp returns 1.0f
        // unchanged. Zero or a negative weight would throw, and Float.POSITIVE_INFINITY would be
        // clamped to Float.MAX_VALUE.
        if (!(weight > 0.0)) {
            val message = d_2.m("invalid weight ", weight, "; must be greater than zero")
            throw IllegalArgumentException(message.toString())
        }
        // LayoutWeightElement receives weight 1.0f and true, and it is the only weighted child in
        // the row. The title therefore gets the width the row has left after the icon.
        CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
            modifier.then(LayoutWeightElement(if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)),
            title, fontSize, fontWeight, 0L, gilroyNormalFont, 5, null, composerImpl, 200064, 144
        )
        // The icon has an empty content description and is sized 35 by 35 with e_2.q, then wrapped
        // by a_2.u with smallSpacing, which is 12.
        val arrowPainter = b0_2.q0(R.drawable.ic_arrow_right, composerImpl, 0)
        val iconSize = 35f
        androidx.compose.foundation.a_2.c(
            arrowPainter, "",
            androidx.compose.foundation.layout.a_2.u(
                androidx.compose.foundation.layout.e_2.q(modifier, iconSize, iconSize),
                smallSpacing
            ),
            null, null, 0.0f, null, composerImpl, 56, 120
        )
        u0.m_2.C(composerImpl, false, true, false, false)
    }
}
