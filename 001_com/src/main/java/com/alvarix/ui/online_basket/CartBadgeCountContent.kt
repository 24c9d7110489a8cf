package com.alvarix.ui.online_basket

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import com.alvarix.ui.theme.mateBlack

// Badge content: shows the cart count when the cart is not empty.
class CartBadgeCountContent(
    private val cartCount: MutableIntState
) {
    /**
     * Zero or negative counts draw nothing, leaving the badge empty. Reading intValue recomposes
     * this when the count changes.
     */
    @Composable
    operator fun invoke(rowScope: RowScope) {
        if (cartCount.intValue > 0) {
            Text(
                text = cartCount.intValue.toString(),
                color = mateBlack
            )
        }
    }
}
