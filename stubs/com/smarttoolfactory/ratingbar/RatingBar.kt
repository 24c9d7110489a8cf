// Stand-in for com.smarttoolfactory:ratingbar (not served here): a row of star images that reports
// the chosen rating, with only the parameters the app passes.
package com.smarttoolfactory.ratingbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.smarttoolfactory.ratingbar.model.RatingInterval

/**
 * itemCount stars, filled up to rating. A tap on star n reports n (whole steps); with
 * RatingInterval.Half a tap on the filled last star reports n - 0.5. Without allowZeroRating a
 * rating never goes below one step.
 */
@Composable
fun RatingBar(
    rating: Float,
    painterEmpty: Painter,
    painterFilled: Painter,
    modifier: Modifier = Modifier,
    itemCount: Int = 5,
    itemSize: Dp = 28.dp,
    space: Dp = 0.dp,
    ratingInterval: RatingInterval = RatingInterval.Full,
    allowZeroRating: Boolean = true,
    onRatingChange: (Float) -> Unit,
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(space)) {
        for (star in 1..itemCount) {
            Image(
                painter = if (rating >= star - ratingInterval.step / 2f) painterFilled else painterEmpty,
                contentDescription = "Star $star",
                modifier = Modifier
                    .size(itemSize)
                    .clickable {
                        var chosen = star.toFloat()
                        if (ratingInterval == RatingInterval.Half && rating == chosen) chosen -= 0.5f
                        val min = if (allowZeroRating) 0f else ratingInterval.step
                        onRatingChange(chosen.coerceAtLeast(min))
                    }
            )
        }
    }
}
