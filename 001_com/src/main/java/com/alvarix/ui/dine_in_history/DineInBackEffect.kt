/*
 * A no-argument callback that calls p on the stored navController each time it is invoked.
 */
package com.alvarix.ui.dine_in_history

import kotlin.jvm.internal.Lambda
import w4.o_2

class DineInBackEffect(
    private val navController: o_2
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        navController.p()
    }
}
