/*
 * Adds an empty spacer whose height in dp is screenHeight minus 250; for example, a screenHeight
 * of 800 gives a 550 dp gap.
 */
package com.alvarix.ui.dinein_menu

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ScreenHeightSpacerItem(
    private val modifier: Modifier,
    private val screenHeight: Int
) {
    @Composable
    operator fun invoke() {
        Spacer(modifier.height((screenHeight - 250).dp))
    }
}
