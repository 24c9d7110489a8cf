/*
 * Renders SliderWithCustomLabelsDemo as one lazy list item, padded 12 dp at the sides. The shared
 * ratingDelegate state is both the slider's value and, through a RatingChangeAction, the target of
 * its changes. Because invoke reads that state, the item recomposes with each move.
 */
package com.alvarix.ui.sort_filter

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alvarix.model.FilterHomeModel

@Suppress("unused")
class RatingSlider(
    private val modifier: Modifier,
    private val filterHomeModel: FilterHomeModel,
    private val ratingDelegate: MutableFloatState
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // With no changed input and skipping allowed, the earlier slider stays in place and invoke
        // returns before reading ratingDelegate.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        Box(
            modifier = modifier.padding(horizontal = 12.dp)
        ) {
            // The slider shows ratingDelegate, and moves are written to
            // ratingDelegate. The shown value therefore follows the delegate.
            SliderWithCustomLabelsDemo(
                onValueChange = RatingChangeAction(ratingDelegate),
                value = ratingDelegate.floatValue,
            )
        }
    }
}
