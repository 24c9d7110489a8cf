/*
 * Draws a close icon for the expiry date field only while getExpDate gives a non-empty value. A
 * click action that resets the date through setExpDate is attached to the icon. That action is
 * kept in the composer and passed with the modifier into a_2.k. The result of a_2.k goes, with the
 * ic_close painter, into a_2.c.
 */
package com.alvarix.ui.payment

import com.alvarix.R
import com.alvarix.ui.common_widget.toNonNullString
import h1.n_2
import app.events.g_2
import pl.b0_2
import u0.e1_2
import u0.l_2
import u0.q_2

internal class ExpiryDateClearIcon(
    private val modifier: n_2,
    private val expDateDelegate: e1_2<String>,
) : (l_2?, Int) -> Unit {
    override fun invoke(p1: l_2?, p2: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((p2 and 0xb) == 2) {
            val skipComposer = p1 as q_2
            if (skipComposer.G()) {
                skipComposer.V()
                return
            }
        }
        // An empty expiry date, after toNonNullString, draws nothing.
        if (getExpDate(expDateDelegate).toNonNullString() != "") {
            val painter = b0_2.q0(R.drawable.ic_close, p1, 0)
            val composer = p1 as q_2
            // Remembered clear action, recreated only when the state object changes
            composer.b0(1157296644)
            val changed = composer.g(expDateDelegate)
            // ClearExpiryDateAction is rebuilt and written back with k0 only if changed is true or
            // Q returns g_2.C; otherwise the earlier instance is reused and cast below.
            var clearAction = composer.Q()
            if (changed || clearAction === g_2.C) {
                clearAction = ClearExpiryDateAction(expDateDelegate)
                composer.k0(clearAction)
            }
            composer.r(false)
            androidx.compose.foundation.a_2.c(
                painter,
                null,
                androidx.compose.foundation.a_2.k(
                    modifier,
                    null,
                    null,
                    false,
                    null,
                    clearAction as () -> Unit, 28
                ),
                null,
                null,
                0.0f,
                null,
                composer,
                56,
                120,
            )
        }

    }
}
