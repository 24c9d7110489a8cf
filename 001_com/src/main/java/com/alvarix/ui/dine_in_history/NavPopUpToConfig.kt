/*
 * Sets field a of the given builder to false and returns nothing.
 */
package com.alvarix.ui.dine_in_history

import kotlin.jvm.internal.Lambda
import w4.s0_2

object NavPopUpToConfig : Lambda<Unit>(1), (s0_2) -> Unit {
    override fun invoke(builder: s0_2) {
        builder.a = false
    }
}
