package com.alvarix.ui.menu

import androidx.compose.ui.layout.LayoutCoordinates

/**
 * A stateless singleton, so one instance can serve every header.
 */
internal object HeaderSizeObserver : (LayoutCoordinates) -> Unit {
    // Position changes of the header are ignored.
    override fun invoke(coordinates: LayoutCoordinates) {}
}
