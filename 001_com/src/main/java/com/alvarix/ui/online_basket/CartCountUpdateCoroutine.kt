/*
 * Stores a given count in the shared cart count state, so composables reading it recompose.
 */
package com.alvarix.ui.online_basket

import androidx.compose.runtime.MutableIntState

class CartCountUpdateCoroutine(
    private val count: Int,
    private val cartCount: MutableIntState
) {
    fun run() {
        cartCount.intValue = count
    }
}
