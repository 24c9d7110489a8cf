/*
 * Subcomposes content only to measure it, hands the size to onMeasured on each measure pass, and
 * occupies no space itself.
 */
package com.alvarix.compose_collapsing_app_bar

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.IntSize

// Measures the content without placing it and reports the summed size.
@Composable
fun Measure(
    content: @Composable () -> Unit,
    onMeasured: (IntSize) -> Unit
) {
    SubcomposeLayout { constraints ->
        val placeables = subcompose(0, content).map {
            // Minimums are zeroed so each child takes its natural size within the parent's
            // maximums.
            it.measure(constraints.copy(minWidth = 0, minHeight = 0))
        }
        // Both axes are summed, so children of 100x40 and 50x20 report 150x60.
        val measuredWidth = placeables.sumOf { it.width }
        val measuredHeight = placeables.sumOf { it.height }
        val size = IntSize(measuredWidth, measuredHeight)
        onMeasured(size)
        layout(0, 0) {}
    }
}
