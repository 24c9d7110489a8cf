/*
 * Routes a Boolean result into state: true shows the restaurant sheet and false sets addToCart.
 * Neither flag is cleared here.
 */
package com.alvarix.ui.menu

import androidx.compose.runtime.MutableState

data class RestaurantSheetResultCallback(
    private val showRestaurantSheet: MutableState<Boolean>,
    private val addToCart: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(showSheet: Boolean) {
        if (showSheet) showRestaurantSheet.value = showSheet
        else addToCart.value = true
    }
}
