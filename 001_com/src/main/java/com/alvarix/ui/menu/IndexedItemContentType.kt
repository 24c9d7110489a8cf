/*
 * Reports a null content type for every position, but items[index] still throws for a position
 * outside the list.
 */
package com.alvarix.ui.menu

import com.alvarix.model.MenuItem

data class IndexedItemContentType(
    private val items: List<MenuItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
