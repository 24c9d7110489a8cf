/*
 * Draws the content of the delivery button: an icon from ic_delivery_motor followed by the label
 * "Delivery" in gilroySemiFont at FontWeight(500). Both children start from the same injected
 * modifier.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.e_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.alvarix.R
import com.alvarix.ui.theme.gilroySemiFont
import pl.b0_2
import s0.m1_2
import s0.n7_2

class DeliveryButtonContent(
    private val modifier: Modifier
) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * Called with the button's RowScope; p2 is tested together with the composer's skipping state
     * to decide whether the children are emitted again.
     */
    override fun invoke(`$this$ElevatedButton`: RowScope, p1: Composer, p2: Int) {
        var `$composer` = p1
        // The children are emitted unless the p2 test matches while the composer is skipping; then
        // skipToGroupEnd keeps the output from the last pass.
        if ((p2 and 81 != 16 || !`$composer`.skipping)) {
            // The painter comes from b0_2.q0 for the drawable, with no content description, and
            // the modifier passes through e_2.p with 22f.
            m1_2.a(
                b0_2.q0(R.drawable.ic_delivery_motor, `$composer`, 0),
                null,
                e_2.p(modifier, 22f),
                0L,
                `$composer`,
                56,
                8
            )
            // The label text is fixed; its modifier goes through a_2.y with 8f as the first value,
            // and g7.l_2.k0(16) supplies the fourth argument.
            n7_2.b(
                "Delivery",
                a_2.y(
                    modifier,
                    8f,
                    0.0F,
                    0.0F,
                    0.0F,
                    14
                ),
                0L,
                g7.l_2.k0(16),
                null,
                FontWeight(500),
                gilroySemiFont,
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
                `$composer`,
                1772550,
                0,
                130964
            )
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
