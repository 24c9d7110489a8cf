/*
 * Suspending helper that empties the cart table through the app database's cart DAO; if the
 * database or the DAO is null, the safe calls skip the work.
 */
package com.alvarix.ui.order_receipt

import com.alvarix.base.MyApp

suspend fun nukeCartTable() {
    MyApp.appdataBase()?.cartDao()?.nukeTable()
}
