/*
 * A shared no-argument callback whose invoke body does nothing.
 */
package com.alvarix.ui.dine_in_history

import kotlin.jvm.internal.Lambda

object ActiveDineInHistoryRawEffect : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
    }
}
