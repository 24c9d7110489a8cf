/*
 * Fills a lazy list slot with an empty Spacer whose height is the screen height minus 250, in dp.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class RestaurantMenuPageSpacerItem(private val modifier: Modifier,private val screenHeight :Int) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // Skip recomposition when nothing has changed
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        // Example: a screenHeight of 800 gives a spacer 550.dp tall.
        Spacer(modifier = modifier.height((screenHeight - 250).dp))
    }
}
