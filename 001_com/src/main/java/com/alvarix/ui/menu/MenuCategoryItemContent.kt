/*
 * Draws the category at index with MenuCategory. It is marked selected when its id equals
 * selectedCategoryIndex, and its clicks go to a CategoryItemCountCallback built over the full
 * category list.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.alvarix.model.MenuItem

@Composable
internal fun LazyItemScope.MenuCategoryItemContent(
    items: List<MenuItem>,
    index: Int,
    selectedCategoryIndex: Int,
    listOfCategory: ArrayList<MenuItem>,
    onItemClick: (Int, Int) -> Unit,
) {
    val lazyItem = items[index]
    MenuCategory(
        menuItemViewState = lazyItem,
        isSelected = selectedCategoryIndex == lazyItem.id,
        onItemClick = CategoryItemCountCallback(listOfCategory, lazyItem, onItemClick)
    )
}
