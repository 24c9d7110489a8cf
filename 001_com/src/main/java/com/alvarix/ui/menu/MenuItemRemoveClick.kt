/*
 * A quantity callback that passes the item to onRemoveItemClick. Both branches of the
 * price_option/menu_addon check make the same call, so the quantity is never read.
 */
package com.alvarix.ui.menu

import com.alvarix.model.Menu

data class MenuItemRemoveClick(
    private val itemViewState: Menu,
    private val onRemoveItemClick: (Menu) -> Unit,
) : (Int) -> Unit {
    override fun invoke(quantity: Int) {
        if (itemViewState.price_option.equals(
                ignoreCase = true,
                other = "single"
            ) || itemViewState.menu_addon.equals(ignoreCase = true, other = "no")
        ) {
            onRemoveItemClick(itemViewState)
        } else {
            onRemoveItemClick(itemViewState)
        }
    }
}
