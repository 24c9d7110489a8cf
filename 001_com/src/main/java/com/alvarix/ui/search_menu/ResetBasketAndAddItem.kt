/*
 * Clears the basket, then adds or opens the item picked earlier, as a coroutine body. The saved
 * order restaurant and the cart table are cleared first, and the UI state is only touched
 * afterwards on the main dispatcher.
 */
package com.alvarix.ui.search_menu

import androidx.compose.runtime.MutableState
import com.alvarix.base.MyApp
import com.alvarix.model.Menu
import com.alvarix.ui.menu.proceedToAddItemOrViewItem
import com.alvarix.utils.MyPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ResetBasketAndAddItem(
    private val preferences: MyPreferences,
    private val selectedMenu: MutableState<Menu?>,
    private val showRestaurantSheet: MutableState<Boolean>,
    private val addToCart: MutableState<Boolean>
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        preferences.deleteOrderRestaurant()
        // The IO dispatcher keeps the cart table delete off the main thread, and it finishes
        // before the item is added.
        withContext(Dispatchers.IO) {
            preferences.deleteOrderRestaurant()
            MyApp.appDatabase?.cartDao()?.nukeTable()
        }
        withContext(Dispatchers.Main) {
            // Reads the menu that MenuSelectionHandler stored when the tap was made.
            val menu = selectedMenu.value
            proceedToAddItemOrViewItem(
                menu,
                {
                    if (it) {
                        showRestaurantSheet.value = it
                    } else {
                        addToCart.value = true
                    }
                }
            )
        }
    }
}
