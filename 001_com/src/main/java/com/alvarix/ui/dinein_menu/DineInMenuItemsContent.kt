/*
 * Renders one row of the dine-in menu list by position, wrapping EposMenuItems in horizontal
 * padding and wiring its select and decrement callbacks to handler objects that share the same
 * selected-menu, order-item and dialog state. The basket list and currency symbol are read from
 * preferences, so each row shows the order as it is currently stored.
 */
package com.alvarix.ui.dinein_menu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.model.DineInMenus
import com.alvarix.model.OrderItem
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.currencySymbol

class DineInMenuItemsContent(
    private val value: List<DineInMenus>,
    private val modifier: Modifier,
    private val myPreferences: MyPreferences,
    private val restaurant: DienInRestaurantModel?,
    private val selectedMenu: MutableState<DineInMenus>,
    private val selectedOrderItem: MutableState<OrderItem?>,
    private val showAddonIngredientsDialog: MutableState<Boolean>,
    private val viewModel: DineInMenuViewModel
) {
    @Composable
    operator fun invoke(index: Int) {
        // index must lie within value; an index outside it throws IndexOutOfBoundsException.
        val data: DineInMenus = value[index]
        Box(modifier = modifier.padding(horizontal = 14.dp)) {
            // Both handlers use the same selectedMenu state, so a decrement checks the addon and
            // modifier flags of the menu picked by the last select, not necessarily this row's
            // product.
            EposMenuItems(
                data,
                myPreferences.selectedOrderItemList,
                currencySymbol = myPreferences.currencySymbol(),
                // Online ordering is enabled unless the restaurant says "no"
                isOnlineOrder = !restaurant?.onlineOrder.equals("no", ignoreCase = true),
                onSelect = MenuSelectHandler(
                    selectedMenu,
                    selectedOrderItem,
                    showAddonIngredientsDialog,
                    myPreferences,
                    viewModel
                ),
                onDecrement = MenuDecrementHandler(myPreferences, viewModel, selectedMenu)
            )
        }
    }
}
