/*
 * A quantity callback that passes the item to onItemClick, and both branches of the check make the
 * same call. Because of short-circuiting, variants must be non-null whenever the first two tests
 * fail.
 */
package com.alvarix.ui.menu

import com.alvarix.model.Menu

data class MenuItemVariantsClick(
    private val itemViewState: Menu,
    private val onItemClick: (Menu) -> Unit,
) : (Int) -> Unit {
    override fun invoke(quantity: Int) {
        if (itemViewState.price_option.equals(ignoreCase = true, other = "single") || itemViewState.menu_addon.equals(
                ignoreCase = true,
                other = "no"
            ) || (itemViewState.variants!!.size <= 0)
        ) {
            onItemClick(itemViewState)
        } else {
            onItemClick(itemViewState)
        }
    }
}
