/*
 * Writes each rating the slider reports into ratingDelegate, so readers of that state recompose.
 */
package com.alvarix.ui.sort_filter

import androidx.compose.runtime.MutableFloatState

@Suppress("unused")
class RatingChangeAction(private val ratingDelegate: MutableFloatState) : (Float) -> Unit {
    override fun invoke(rating: Float) {
        ratingDelegate.floatValue = rating
    }

}
