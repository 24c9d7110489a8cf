package com.alvarix.ui.dinein_menu

import androidx.compose.runtime.Composable
import com.alvarix.model.DineInMenus
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.currencySymbol

/**
 * One row of the dine-in menu search: the product card the menu shows. "Add" hands the product on
 * (no variant chosen), "-" asks to take it out.
 */
@Composable
fun RowProductRestaurantItem(
    menuItem: DineInMenus,
    preferences: MyPreferences,
    onItemClickCallbackResult: (DineInMenus, Int?) -> Unit,
    onDeleteCallback: () -> Unit,
) {
    EposMenuItems(
        itemViewState = menuItem,
        selectedOrderItems = preferences.selectedOrderItemList,
        currencySymbol = currencySymbol(preferences),
        isOnlineOrder = true,
        onSelect = { onItemClickCallbackResult(it, null) },
        onDecrement = { onDeleteCallback() },
    )
}
