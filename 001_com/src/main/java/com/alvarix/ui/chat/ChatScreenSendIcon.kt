/*
 * Invocable with a composer and change flags; it passes the send-message drawable from b0_2.q0 to
 * m1_2.a, with an empty description and the modifier after a_2.u(modifier, 6).
 */
package com.alvarix.ui.chat

import androidx.compose.foundation.layout.a_2
import com.alvarix.R
import h1.n_2
import pl.b0_2
import s0.m1_2
import u0.l_2
import u0.q_2

class ChatScreenSendIcon(
    private val modifier: n_2,
) : (l_2, Int) -> Unit {
    override fun invoke(composer: l_2, changed: Int) {
        // Skip recomposition when nothing changed
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as q_2
            // If G is false, control falls through to the m1_2.a call even when the flags match.
            if (composerImpl.G()) {
                composerImpl.V()
                return
            }
        }
        m1_2.a(
            b0_2.q0(R.drawable.ic_send_message, composer, 0),
            "",
            a_2.u(modifier, 6),
            0L,
            composer,
            56,
            8,
        )
    }

}
