/*
 * Turns a category click into the category id plus the number of menu entries that come before
 * that category in the flat list.
 */
package com.alvarix.ui.menu

import com.alvarix.model.MenuItem

data class CategoryItemCountCallback(
    private val listOfCategory: ArrayList<MenuItem>,
    private val category: MenuItem,
    private val onItemClick: (Int, Int) -> Unit,
) : (String) -> Unit {
    override fun invoke(categoryName: String) {
        // Number of menu entries listed before this category
        var totalIndex = 0
        // Example: if the earlier categories hold 3 and 2 entries, the offset is 5. If the id is
        // not found, every category is counted.
        for (item in listOfCategory) {
            if (item.id == category.id) break
            else totalIndex += item.menu!!.size
        }
        onItemClick(category.id, totalIndex)
    }
}
