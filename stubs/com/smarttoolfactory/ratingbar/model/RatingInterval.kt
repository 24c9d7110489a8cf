// Stand-in for com.smarttoolfactory:ratingbar (not served here): only what the app calls.
package com.smarttoolfactory.ratingbar.model

/** The steps a rating moves in: whole stars, or halves. */
enum class RatingInterval(val step: Float) {
    Full(1f),
    Half(0.5f),
}
