package com.alvarix.ui.dinein_basket

import androidx.compose.foundation.gestures.DraggableAnchorsConfig
import com.alvarix.ui.online_basket.DragAnchors

/**
 * Configures the drag anchors: Start at `-startActionSizePx` and Center at `0f`.
 */
internal class DragAnchorsConfigurator(
    private val startActionSizePx: Float,
) : (DraggableAnchorsConfig<DragAnchors>) -> Unit {

    override operator fun invoke(config: DraggableAnchorsConfig<DragAnchors>) {
        with(config) {
            // Negative offset: the Start anchor sits startActionSizePx left of rest. For example,
            // 275f gives -275f.
            DragAnchors.Start at -startActionSizePx
            DragAnchors.Center at 0f
        }
    }
}
