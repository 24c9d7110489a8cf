package com.alvarix.ui.search_menu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

import com.alvarix.ui.theme.MateBlack

/**
 * Badge content showing the cart count when the cart is not empty.
 */
internal fun SearchCartBadgeContent(
    cartCountDelegate: MutableIntState
): @Composable RowScope.() -> Unit = {
    val cartCount = cartCountDelegate.intValue
    if (cartCount > 0) {
        // Zero or a negative count draws no text. Reading intValue here makes the badge recompose
        // when the count changes.
        Text(
            text = cartCount.toString(),
            color = MateBlack,
        )
    }
}
