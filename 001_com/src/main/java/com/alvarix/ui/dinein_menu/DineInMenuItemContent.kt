/*
 * Draws one row of the dine-in menu list by fetching the menu at the given index and passing it to
 * EposMenuItems together with the saved order items, the currency symbol and two tap handlers.
 * Taps only write the shared states passed in, so dialogs and cart changes are driven by whichever
 * composable observes them.
 */
package com.alvarix.ui.dinein_menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.alvarix.model.DineInMenus
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.currencySymbol

private class DineInMenuItemContent(
    private val items: List<*>,
    private val myPreferences: MyPreferences,
    private val removeFromCart: MutableState<Boolean>,
    private val restaurantId: String?,
    private val selectedMenu: MutableState<DineInMenus?>,
    private val dialogTitle: MutableState<String>,
    private val dialogText: MutableState<String>,
    private val showClearCartConfirmation: MutableState<Boolean>,
    private val addToCart: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        lazyItem: LazyItemScope,
        lazyItemIndex: Int
    ) {
        // Every entry in items must be a DineInMenus, because the cast is unchecked against the
        // list's element type.
        val menu = items[lazyItemIndex] as DineInMenus
        val list = myPreferences.selectedOrderItemList
        val currencySymbol = myPreferences.currencySymbol()
        // A new handler is built on every recomposition, so it always uses the current
        // restaurantId and preference values.
        val onMenuClick = DineInMenuClickHandler(
            myPreferences,
            restaurantId,
            selectedMenu,
            dialogTitle,
            dialogText,
            showClearCartConfirmation,
            addToCart
        )
        // Kept across recompositions and rebuilt only when a different removeFromCart state is
        // passed in.
        val onRemoveFromCart = remember(removeFromCart) {
            RemoveFromCartHandler(removeFromCart)
        }
        EposMenuItems(
            menu,
            list,
            null,
            currencySymbol,
            true,
            onMenuClick,
            onRemoveFromCart
        )
    }
}
