/*
 * Sets existingItem true only when the DAO count for the menu id is 0. A null database gives null,
 * so false.
 */
package com.alvarix.ui.online_basket

import com.alvarix.local.database.AppDatabase
import com.alvarix.model.Menu
import kotlin.jvm.internal.Ref

internal object IsMenuItemNotInCart {
    @JvmStatic
    fun cartItem(
        existingItem: Ref.BooleanRef,
        appDatabase: AppDatabase?,
        menuItem: Menu,
    ): Unit {
        val itemCounts = appDatabase?.cartDao()?.getMenuItemCartCounts(menuItem.id)
        existingItem.element = itemCounts == 0
    }
}
