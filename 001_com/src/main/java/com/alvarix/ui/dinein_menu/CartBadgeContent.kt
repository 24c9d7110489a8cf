/*
 * Cart badge content: when the body runs, the count is shown as text in mateBlack only if it is
 * above zero; a count of zero shows nothing.
 */
package com.alvarix.ui.dinein_menu

import c0.j1_2
import com.alvarix.ui.theme.mateBlack
import kotlin.jvm.internal.Lambda
import s0.n7_2
import u0.l_2
import u0.q_2

internal class CartBadgeContent(
    private val cartCount: Int
) : Lambda<Unit>(3), Function3<j1_2, l_2?, Int, Unit> {
    override fun invoke(p1: j1_2, p2: l_2?, p3: Int) {
        val `$composer` = p2
        val `$changed` = p3
        // Flags 0x11 mask to 0x11, which is not 0x10, so the body runs; with 0x10 it runs only if
        // G() is false, else V() is called.
        if (`$changed` and 0x51 != 0x10 || !(`$composer` as q_2).G()) {
            if (cartCount > 0) {
                n7_2.b(
                    cartCount.toString(), null, mateBlack, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, `$composer`, 0x180, 0, 131066,
                )
            }
        } else {
            (`$composer` as q_2).V()
        }
    }
}
