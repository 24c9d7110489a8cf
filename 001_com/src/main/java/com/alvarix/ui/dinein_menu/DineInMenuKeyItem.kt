/*
 * Draws one key label in the dine-in menu list. The stored key is shown as text on an offWhite
 * background in gilroySemiFont, through CommonTextViewSize16_uDaE0_U.
 */
package com.alvarix.ui.dinein_menu

import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.lazy.a_2
import com.alvarix.ui.common_widget.CommonTextViewSize16_uDaE0_U
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.offWhite
import h1.n_2
import p2.e0_2
import u0.l_2
import u0.q_2

internal class DineInMenuKeyItem(private val key: String?, private val modifier: n_2) : (a_2, l_2, Int) -> Unit {
    override fun invoke(itemScope: a_2, composerHandle: l_2, changed: Int) {
        // 81 masks bits 1, 16 and 64. For example, changed = 16 gives 16, so the G() check runs
        // and the label may not be drawn; changed = 17 gives 17, so the label is always drawn.
        if ((changed and 81) == 16) {
            val composer = composerHandle as q_2
            if (composer.G()) {
                composer.V()
                return
            }
        }
        // A null key becomes the text "null" here rather than an empty label.
        val text = key.toString()
        CommonTextViewSize16_uDaE0_U(androidx.compose.foundation.layout.a_2.v(e_2.g(androidx.compose.foundation.a_2.f(modifier, offWhite)), 20f, 10f), text, g7.l_2.k0(20), e0_2(500), 0L, gilroySemiFont, 5, null, composerHandle, 200064, 144)
    }
}
