/*
 * A callback that calls p() on navController and does nothing when it is null.
 */
package com.alvarix.ui.dinein_basket

import kotlin.jvm.internal.Lambda
import w4.o_2

class PopBackStackAction( private val navController:o_2?): Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        navController?.p()
    }
}
