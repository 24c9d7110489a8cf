package com.alvarix.ui.dinein_basket

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/**
 * Returns 100.dp converted into pixels with [density].
 */
internal class DensityPxProvider(
    private val density: Density,
) : () -> Float {
    /**
     * Depends on density. At density 2.75, 100.dp is 275f pixels.
     */
    override fun invoke(): Float = with(density) { 100.dp.toPx() }
}
