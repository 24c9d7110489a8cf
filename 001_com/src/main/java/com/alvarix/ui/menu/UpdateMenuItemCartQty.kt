/*
 * Sets selectedQty to the item's cart count, or to 0 when there is no database or the lookup
 * yields null.
 */
package com.alvarix.ui.menu

import androidx.compose.runtime.MutableState
import com.alvarix.local.database.AppDatabase
import com.alvarix.model.Menu

internal suspend fun updateMenuItemCartQty(
    itemViewState: Menu,
    appDatabase: AppDatabase?,
    selectedQty: MutableState<Int>,
) {
    // Ids whose text starts with -1 have every "-1" removed, so -15 becomes 5.
    val menuId = itemViewState.id.takeIf { it.toString().startsWith("-1") }?.let {
        it.toString().replace("-1", "").toInt()
    } ?: itemViewState.id
    selectedQty.value = appDatabase?.cartDao()?.getMenuItemCartCounts(menuId) ?: 0
}
