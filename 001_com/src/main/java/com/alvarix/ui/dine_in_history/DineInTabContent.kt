/*
 * Fills the lazy list for the selected tab. Index 0 shows uiState.activeList, whose rows get a
 * callback that opens the menu; any other index shows uiState.completedList. Both branches pass
 * the list size, a null key and a content-type adapter whose per-item function always returns
 * null, and both pass their row content through c_2 with the same numeric argument.
 */
package com.alvarix.ui.dine_in_history

import c1.c_2
import com.alvarix.model.DienInRestaurantModel
import d0.h_2
import d0.z_2
import kotlin.jvm.internal.Lambda
import w4.o_2

class DineInTabContent(
    private val uiState: UiState,
    private val restaurant: DienInRestaurantModel?,
    private val navController: o_2
) : Lambda<Unit>(1), (z_2) -> Unit {
    override fun invoke(listScope: z_2) {
        // Any index other than 0, including a negative one, falls through to the completed list.
        if (uiState.activeTabIndex == 0) {
            val items = uiState.activeList
            (listScope as h_2).w0(
                items.size,
                null,
                ItemContentTypeFromList(ItemKeyNone, items),
                c_2(-632812321, ActiveItemContent(
                    items = items,
                    restaurant = restaurant,
                    navController = navController
                ), true)
            )
        } else {
            val items = uiState.completedList
            (listScope as h_2).w0(
                items.size,
                null,
                CompletedItemContentType(ItemNoKey, items),
                c_2(-632812321, CompletedItemContent(
                    items = items,
                    restaurant = restaurant
                ), true)
            )
        }
    }
}
