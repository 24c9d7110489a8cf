/*
 * Shows the fixed text "Card Number" by passing it to n7_2.b, together with the modifier run
 * through a_2.a with 0.5f, mateBlack and gilroyMediumBoldFont.
 */
package com.alvarix.ui.payment

import androidx.compose.ui.draw.a_2
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.mateBlack
import h1.n_2
import p2.e0_2
import s0.n7_2
import u0.l_2
import u0.q_2

internal class CardNumberLabel(
    private val modifier: n_2,
) : (l_2?, Int) -> Unit {
    override fun invoke(p1: l_2?, p2: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((p2 and 0xb) == 2) {
            // p1 is cast without a check, so in this branch it must be a non-null q_2 or the cast
            // throws.
            val composer = p1 as q_2
            if (composer.G()) {
                composer.V()
                return
            }
        }
        // This call is reached only when the skip branch above did not return; the same p1 is
        // handed on.
        n7_2.b(
            "Card Number",
            a_2.a(modifier, 0.5f),
            mateBlack,
            g7.l_2.k0(14),
            null,
            e0_2(400),
            gilroyMediumBoldFont,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            p1,
            1772934,
            0,
            130960,
        )
    }
}
