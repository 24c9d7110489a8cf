/*
 * Empties the cart table, then sets cartCount to the item total that the cart summary reports
 * afterwards.
 */
package com.alvarix.ui.home

import androidx.compose.runtime.MutableState
import com.alvarix.base.MyApp

suspend fun clearCartAndReload(cartCount: MutableState<Int?>) {
    MyApp.appdataBase()?.cartDao()?.nukeTable()
    cartCount.value = MyApp.appdataBase()?.cartDao()?.getCartSummary()?.items!!
}
