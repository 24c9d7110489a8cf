/*
 * Draws a lazy list item holding a 1 dp outline_grey divider, inset 20 dp at the start and end and
 * 8 dp from the top.
 */
package com.alvarix.ui.sort_filter

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alvarix.ui.theme.outline_grey

@Suppress("unused")
class RatingDivider(private val modifier: Modifier) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // When no input changed and skipping is allowed, the previously composed divider is reused
        // and invoke returns without drawing.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd() // Skip to end of group if conditions are met
            return
        } else {
            HorizontalDivider(
                modifier = modifier
                    .padding(start = 20.dp, top = 8.dp, end = 20.dp),
                thickness = 1.dp,
                color = outline_grey
            )
        }
    }
}
