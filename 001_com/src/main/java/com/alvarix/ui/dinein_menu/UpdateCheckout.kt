/*
 * Stores a new cart count and total in their delegates, then logs at error level the count read
 * back and whether orderRestaurant is null.
 */
package com.alvarix.ui.dinein_menu

import android.util.Log
import com.alvarix.utils.MyPreferences
import u0.b1_2
import u0.c1_2

internal fun updateCheckout(
    count: Int,
    total: Float,
    myPreferences: MyPreferences,
    cartCountDelegate: c1_2,
    cartTotalDelegate: b1_2,
) {
    setCartCount(cartCountDelegate, count)
    setCartTotal(cartTotalDelegate, total)
    Log.e("TAG", "updateCheckoutCount ${cartCount(cartCountDelegate)}")
    Log.e("TAG", "orderRestaurant ${myPreferences.orderRestaurant == null}")
}
