/*
 * Shared zero-argument lambda whose invoke does nothing, serving as a no-op callback.
 */
package com.alvarix.ui.dinein_menu

import kotlin.jvm.internal.Lambda

internal object EmptyEffect : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
