/*
 * A builder block that sets field a of the given s0_2 to false.
 */
package com.alvarix.ui.dinein_basket

import kotlin.jvm.internal.Lambda
import w4.s0_2

object PopUpToConfig : Lambda<Unit>(1), (s0_2) -> Unit {
    override fun invoke(builder: s0_2) {
        builder.a=false
    }
}
