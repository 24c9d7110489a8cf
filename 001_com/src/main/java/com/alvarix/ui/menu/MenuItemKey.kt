/*
 * A key function that uses the list position as the key and ignores the item.
 */
package com.alvarix.ui.menu

import com.alvarix.model.MenuItem

data object MenuItemKey : (Int, MenuItem) -> Int {
    override fun invoke(
        index: Int,
        item: MenuItem,
    ) = index
}
