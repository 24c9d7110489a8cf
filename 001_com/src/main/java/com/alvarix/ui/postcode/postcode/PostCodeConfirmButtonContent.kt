/*
 * Draws a confirm button's label, the confirm string in white through
 * CommonTextViewSize14_WSYZhkU, and serves as the content that ComposableSingletonsPostCode wraps
 * into lambda_1.
 */
package com.alvarix.ui.postcode.postcode

import c0.j1_2

import com.alvarix.R
import com.alvarix.ui.common_widget.CommonWidgetKt
import com.alvarix.ui.theme.ColorKt

import el.f_2

import kotlin.jvm.internal.m_2

import sk.y_2

import u0.l_2
import u0.q_2

internal object PostCodeConfirmButtonContent : m_2<Any?>(3), f_2<Any?, Any?, Any?, Any?> {
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        // Casts its three arguments to the row scope, composer and Int flags; the row scope itself
        // is never used when drawing the text.
        invoke(o as j1_2, o1 as l_2, (o2 as Number).toInt())
        return y_2.a
    }

    fun invoke(rowScope: j1_2, composer: l_2, changed: Int) {
        // Drawing is skipped only when changed masked with 0x51 equals 16 and G() is true; changed
        // = 16 passes the mask test, while changed = 17 gives 17 and always draws.
        if ((changed and 0x51) == 16) {
            val composerImpl = composer as q_2
            if (composerImpl.G()) {
                composerImpl.V()
                return
            }
        }
        CommonWidgetKt.CommonTextViewSize14_WSYZhkU(null, kotlin.jvm.internal.l_2.H(R.string.confirm, composer), 0L, null,
            ColorKt.getWhite(), 0L, 0, null, 0, null, 0, composer, 24576, 0, 2029)
    }
}
