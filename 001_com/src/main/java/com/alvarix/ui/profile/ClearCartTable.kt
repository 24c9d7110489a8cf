/*
 * Calls nukeTable on the cart DAO, and does nothing when appdataBase() or cartDao() returns null.
 */
package com.alvarix.ui.profile

import com.alvarix.base.MyApp

suspend fun clearCartTable() {
    MyApp.appdataBase()?.cartDao()?.nukeTable()
}
