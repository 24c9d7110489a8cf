package com.alvarix.ui.dinein_basket

import kotlin.jvm.internal.Lambda

/**
 * It holds no state, so one shared instance serves every composition.
 */
object EmptyEffect: Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Click on the table row does nothing.
    }
}
