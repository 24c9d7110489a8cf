package com.alvarix.bottom_nav

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * The bottom bar's outline: a rectangle with rounded corners and a round notch of [circleRadius] cut into its top edge,
 * centred at [offset] pixels from the left, where the selected button's circle sits.
 */
class BarShape(
    private val offset: Float,
    private val circleRadius: Dp,
    private val cornerRadius: Dp,
) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val corner = with(density) { cornerRadius.toPx() }
        val radius = with(density) { circleRadius.toPx() }
        val bar = Path().apply {
            addRoundRect(RoundRect(Rect(0f, 0f, size.width, size.height), CornerRadius(corner, corner)))
        }
        val notch = Path().apply {
            addOval(Rect(offset - radius, -radius, offset + radius, radius))
        }
        return Outline.Generic(Path.combine(PathOperation.Difference, bar, notch))
    }
}
