/*
 * Back action that pops the navigation back stack only while the order-place loader is hidden; it
 * does nothing when navController is null.
 */
package com.alvarix.ui.checkout

import androidx.compose.runtime.MutableState

import androidx.navigation.NavController

class ShowLoaderOrPopBack(
    private val navController: NavController?,
    private val showOrderPlaceLoader: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (!(showOrderPlaceLoader.value)) navController?.popBackStack()
    }
}
