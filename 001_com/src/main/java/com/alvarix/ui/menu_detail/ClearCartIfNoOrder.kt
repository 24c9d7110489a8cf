/*
 * Empties the cart table only when no order restaurant is stored.
 */
package com.alvarix.ui.menu_detail

import com.alvarix.base.MyApp

internal fun clearCartIfNoOrder() {
    if (MyApp.ourInstance.myPreferences.getOrderRestaurant() == null) {
        MyApp.appdataBase()?.cartDao()?.nukeTable()
    }
}
