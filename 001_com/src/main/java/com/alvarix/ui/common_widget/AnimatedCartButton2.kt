/*
 * Picks the vertical slide used when a Digit value changes. If the target is greater than the
 * initial value, by the imported compareTo, the new content enters from above and the old content
 * leaves downward; otherwise both directions are reversed.
 */
package com.alvarix.ui.common_widget

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import com.alvarix.model.Digit
import com.alvarix.model.compareTo

// Define the transition animations
private val transitionAnimation: AnimatedContentTransitionScope<Digit>.() -> ContentTransform = {
    if (targetState > initialState) {
        // The lambdas receive the full content height, so -it starts one height above.
        slideInVertically { -it } togetherWith slideOutVertically { it }
    } else {
        slideInVertically { it } togetherWith slideOutVertically { -it }
    }
}
