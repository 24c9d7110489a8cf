/*
 * Adds one padded row per menu to a lazy list, each drawn by MenuItems with add and remove
 * callbacks wired to shared dialog and cart state. Adding goes through menuItemAction's checks,
 * while removing just marks the item and raises removeFromCart. The rows change the screen only by
 * writing to the MutableState holders they are given.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alvarix.local.database.AppDatabase
import com.alvarix.model.Menu
import com.alvarix.model.Restaurant
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.currencySymbol

internal fun LazyListScope.offerMenuItems(
    menus: List<Menu>,
    modifier: Modifier,
    myPreferences: MyPreferences,
    appDatabase: AppDatabase?,
    selectedMenu: MutableState<Menu?>,
    removeFromCart: MutableState<Boolean>,
    restaurant: MutableState<Restaurant?>,
    dialogTitle: MutableState<String>,
    showRestaurantCloseDialog: MutableState<Boolean>,
    isDineIn: MutableState<Boolean>,
    dialogText: MutableState<String>,
    showClearCartConfirmation: MutableState<Boolean>,
    showRestaurantSheet: MutableState<Boolean>,
    addToCart: MutableState<Boolean>,
) {
    // An empty menus list emits no rows. Each item gets its own lambdas built from the same state
    // holders.
    items(menus) { menu ->
        Box(modifier = modifier.padding(horizontal = 14.dp)) {
            // A new add handler is built on every recomposition of the row, while the remove
            // handler is remembered and keyed on its two state holders. The cart icon is hidden
            // when online_order is "no", and restaurant.value must be non-null here.
            MenuItems(
                item = menu,
                appDatabase = appDatabase,
                onMenuAddedIntoCart = menuItemAction(
                    myPreferences = myPreferences,
                    selectedMenu = selectedMenu,
                    restaurant = restaurant,
                    dialogTitle = dialogTitle,
                    showRestaurantCloseDialog = showRestaurantCloseDialog,
                    isDineIn = isDineIn,
                    dialogText = dialogText,
                    showClearCartConfirmation = showClearCartConfirmation,
                    showRestaurantSheet = showRestaurantSheet,
                    addToCart = addToCart,
                ),
                onMenuRemovedFromCart = remember(selectedMenu, removeFromCart) {
                    removeSelectedMenuFromCart(
                        selectedMenu = selectedMenu,
                        removeFromCart = removeFromCart,
                    )
                },
                currency = currencySymbol(myPreferences),
                showCartIconOnMenu =
                    !(restaurant.value!!.online_order.equals("no", ignoreCase = true)),
            )
        }
    }
}
