/*
 * Each call returns a new Boolean holder from f_2.f0, seeded false.
 */
package com.alvarix.ui.chat

import sf.f_2
import u0.e1_2

object ChatScreenRationalDialogState : () -> e1_2<Boolean> {
    override fun invoke(): e1_2<Boolean> {
        return f_2.f0(false)
    }

}
