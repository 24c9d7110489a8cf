/*
 * Builds the handler that opens the restaurant sheet or flags add-to-cart.
 */
package com.alvarix.ui.menu

import androidx.compose.runtime.MutableState

/**
 * true sets showRestaurantSheet; false sets addToCart. Neither flag is cleared here.
 */
fun OfferMenuSheetCallback(
    showRestaurantSheet: MutableState<Boolean>,
    addToCart: MutableState<Boolean>
): (Boolean) -> Unit =
    { it: Boolean ->
        if (it)
            showRestaurantSheet.value = it
        else
            addToCart.value = true
    }
