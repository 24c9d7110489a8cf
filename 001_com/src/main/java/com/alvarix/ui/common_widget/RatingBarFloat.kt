/*
 * Accepts a Float rating and discards it; invoking has no effect.
 */
package com.alvarix.ui.common_widget

private object RatingBarFloat : (Float) -> Unit {
    override fun invoke(rating: Float) = Unit
}
