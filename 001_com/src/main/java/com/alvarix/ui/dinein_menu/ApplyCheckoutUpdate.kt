/*
 * Writes a checkout's item count and total into the cart's two Compose state holders.
 */
package com.alvarix.ui.dinein_menu

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState

fun applyCheckoutUpdate(count: Int, total: Float, cartCountDelegate: MutableIntState, cartTotalDelegate: MutableFloatState) {
    cartCountDelegate.intValue = count
    cartTotalDelegate.floatValue = total
}
