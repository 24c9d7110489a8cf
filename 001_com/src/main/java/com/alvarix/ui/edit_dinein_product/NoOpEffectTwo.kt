/*
 * Zero-argument callback that does nothing when invoked.
 */
package com.alvarix.ui.edit_dinein_product

import kotlin.jvm.internal.Lambda

internal object NoOpEffectTwo : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {}
}
