/*
 * A shared no-argument callback whose invoke body is empty.
 */
package com.alvarix.ui.dine_in_history

import kotlin.jvm.internal.Lambda

object CompletedDineInRawEffect : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
    }
}
