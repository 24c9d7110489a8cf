/*
 * Draws the inside of a logout button: a "Log Out" label followed by the ic_logout icon, both
 * built from the modifier given to the constructor.
 */
package com.alvarix.ui.profile

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.e_2

import c0.j1_2

import com.alvarix.R
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.white

import el.f_2

import h1.n_2

import kotlin.jvm.internal.Lambda

import p2.e0_2

import pl.b0_2

import s0.m1_2

import u0.l_2
import u0.q_2

internal class LogoutButtonContent(private val modifier: n_2) :
    Lambda<Any?>(3), f_2<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The untyped call casts its arguments and forwards them to the typed invoke. The third
        // argument must be a Number and is narrowed with toInt, so any other type fails the cast.
        invoke(p1 as j1_2, p2 as l_2, (p3 as Number).toInt())
        return sk.y_2.a
    }

    fun invoke(`$this$Button`: j1_2, `$composer`: l_2, `$changed`: Int) {
        // 0x51 keeps bits 0, 4 and 6 of $changed. The result is 16 only when bit 4 is set and the
        // other two are clear, and only in that case can the body return early after V() without
        // drawing.
        if ((`$changed` and 0x51) == 16) {
            val composer = `$composer` as q_2
            if (composer.G()) {
                composer.V()
                return
            }
        }
        val textSize = g7.l_2.k0(20)
        val font = gilroySemiFont
        val textColor = white
        val fontWeight = e0_2(500)
        CommonTextViewSize16(
            a_2.y(modifier, 0.0f, 0.0f, 10f, 0.0f, 11),
            "Log Out", textSize, fontWeight,
            textColor, font, 0, null, `$composer`, 224688, 192
        )
        m1_2.a(
            b0_2.q0(R.drawable.ic_logout, `$composer`, 0),
            "logout",
            e_2.p(modifier, 22f), 0L, `$composer`, 56, 8
        )
    }
}
