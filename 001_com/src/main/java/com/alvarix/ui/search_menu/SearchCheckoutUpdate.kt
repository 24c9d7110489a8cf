/*
 * Writes the new cart item count and total into two shared Compose state holders.
 */
package com.alvarix.ui.search_menu

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState

internal fun updateCheckout(count: Int, total: Float, cartCountDelegate: MutableIntState, cartTotalDelegate: MutableFloatState) {
    cartCountDelegate.intValue = count
    cartTotalDelegate.floatValue = total
}
