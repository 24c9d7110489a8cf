package com.alvarix.ui.dinein_basket

/**
 * Returns half of the given distance.
 */
internal object HalfSize : (Float) -> Float {
    /**
     * For example, 275f gives 137.5f.
     */
    override fun invoke(p1: Float): Float = p1 * 0.5f
}
