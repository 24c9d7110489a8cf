/*
 * Renders the cart count as text in the mateBlack colour inside a badge row, and renders nothing
 * when the count is zero or below.
 */
package com.alvarix.ui.dinein_menu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import com.alvarix.ui.theme.mateBlack

private class CartCountBadgeContent(
    private val cartCount: MutableIntState
) {
    @Composable
    operator fun invoke(badgeScope: RowScope) {
        if (cartCount.intValue > 0) {
            Text(
                text = cartCount.intValue.toString(),
                color = mateBlack
            )
        }
    }
}
