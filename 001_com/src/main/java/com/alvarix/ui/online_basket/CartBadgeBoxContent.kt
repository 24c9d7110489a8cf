/*
 * Draws the basket badge from the shared cart count state and passes its content to
 * CartBadgeCountContent, which reads the same state.
 */
package com.alvarix.ui.online_basket

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Badge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.alvarix.ui.theme.white

// Badge of the basket icon; transparent while the cart is empty.
class CartBadgeBoxContent(
    private val cartCount: MutableIntState
) {
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        // Reading intValue here ties the badge to the state, so a count moving from 0 to 1 changes
        // the container from transparent to white.
        Badge(
            modifier = Modifier.padding(top = 4.dp, end = 4.dp),
            containerColor = if (cartCount.intValue > 0) white else Color.Transparent,
            content = { CartBadgeCountContent(cartCount)(this) }
        )
    }
}
