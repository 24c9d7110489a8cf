/*
 * Builds the composable content for each index of a lazy list of menu search results, handing a
 * non-null menu to MenuItems; a null entry draws nothing. Online ordering stays on unless
 * online_order equals "no" in any letter case, so a missing restaurant or a null field still gives
 * true. The selection, dialog and sheet state holders are passed through to the item's actions and
 * selection handler, not owned here.
 */
package com.alvarix.ui.search_menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.alvarix.base.MyApp
import com.alvarix.model.Menu
import com.alvarix.model.Restaurant
import com.alvarix.ui.menu.MenuItems
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.currencySymbol

/**
 * LazyItemScope.items content for menu items.
 */
fun SearchItemContent(
    items: List<Menu?>,
    restaurantDetails: Restaurant?,
    preferences: MyPreferences,
    selectedMenuDelegate: MutableState<Menu?>,
    removeFromCartDelegate: MutableState<Boolean>,
    dialogTitleDelegate: MutableState<String>,
    dialogTextDelegate: MutableState<String>,
    showRestaurantCloseDialogDelegate: MutableState<Boolean>,
    showClearCartConfirmationDelegate: MutableState<Boolean>,
    showRestaurantSheetDelegate: MutableState<Boolean>,
    addToCartDelegate: MutableState<Boolean>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val menu = items[index]
    if (menu != null) {
        // Online ordering is on unless the restaurant says "no"
        val isOnlineOrder = restaurantDetails?.online_order.equals("no", ignoreCase = true).not()
        val database = MyApp.appdataBase()
        val currency = currencySymbol(preferences)
        // Rebuilt on every recomposition of the row, unlike the selection handler below.
        val actions = SearchMenuItemActions(
            restaurantDetails,
            preferences,
            selectedMenuDelegate,
            dialogTitleDelegate,
            dialogTextDelegate,
            showRestaurantCloseDialogDelegate,
            showClearCartConfirmationDelegate,
            showRestaurantSheetDelegate,
            addToCartDelegate
        )
        // Remembered per pair of state holders, so the same handler survives recompositions and is
        // recreated only when either holder object changes.
        val onSelection = remember(selectedMenuDelegate, removeFromCartDelegate) {
            SearchMenuItemSelectHandler(selectedMenuDelegate, removeFromCartDelegate)
        }
        MenuItems(
            menu = menu,
            database = database,
            currency = currency,
            onlineOrder = isOnlineOrder,
            actions = actions,
            onSelection = onSelection
        )
    }
}
