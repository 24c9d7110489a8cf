/*
 * Handles a tap on a category: it marks that index as selected, then animates the list so that
 * category is at the top.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alvarix.model.MenuItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RestaurantMenuPageCategoryClick(private val index: Int,private val scope: CoroutineScope,private val menuIndexDelegate: MutableIntState,private val listOfCategory: SnapshotStateList<MenuItem>,private val listState: LazyListState) : Function0<Unit> {
    override fun invoke() {
        menuIndexDelegate.intValue = index
        scope.launch {
            val subList = listOfCategory.subList(0, index)
            val sum = subList.map { it.menu?.size }.sumOf { it ?: 0 }
            // Preceding categories and their menu items, plus a fixed offset
            val scrollOffset = subList.size + sum + 3
            // Example: if the earlier categories hold 2 and 3 items and index is 2, the target is
            // 2 + 5 + 3 = 10; a category whose menu is null adds 0.
            listState.animateScrollToItem(scrollOffset, 0)
        }
    }
}
