/*
 * Turns a key function that takes a position and an item into a lookup by position alone, reading
 * the item from items.
 */
package com.alvarix.ui.menu

import com.alvarix.model.MenuItem

data class IndexedItemKey(
    private val key: (Int, MenuItem) -> Any?,
    private val items: List<MenuItem>
) : (Int) -> Any? {
    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun invoke(index: Int) = key(index, items[index])
}
