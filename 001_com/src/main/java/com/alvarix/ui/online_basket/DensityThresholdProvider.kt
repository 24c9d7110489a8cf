/*
 * Returns density.t(100f) and recomputes it on every call instead of caching the value.
 */
package com.alvarix.ui.online_basket

import kotlin.jvm.internal.m_2
import w2.b_2

internal class DensityThresholdProvider(
    private val density: b_2
) : m_2(0), el.a_2 {
    override fun invoke(): Float {
        return density.t(100f)
    }
}
