/*
 * Empties the cart table, then records whether the cart summary now reports zero items, and calls
 * onClearDB on the main dispatcher only when it does.
 */
package com.alvarix.ui.payment

import androidx.compose.runtime.MutableState
import com.alvarix.base.MyApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun navigateToNextScreenClear(
    coroutineScope: CoroutineScope,
    isDbCleared: MutableState<Boolean>,
    onClearDB: (Boolean) -> Unit,
) {
    MyApp.appdataBase()?.cartDao()?.nukeTable()
    // A missing database, DAO or summary makes this null == 0, which stores false, so onClearDB is
    // not called.
    isDbCleared.value =
        MyApp.appdataBase()?.cartDao()?.getCartSummary()?.items == 0
    coroutineScope.launch(Dispatchers.Main) {
        if (isDbCleared.value) {
            onClearDB.invoke(isDbCleared.value)
        }
    }
}
