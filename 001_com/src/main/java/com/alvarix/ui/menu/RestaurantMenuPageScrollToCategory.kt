package com.alvarix.ui.menu

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alvarix.model.MenuItem

internal suspend fun scrollToCategoryOffset(
    listOfCategory: SnapshotStateList<MenuItem>, index: Int, listState: LazyListState
) {
    val subList = listOfCategory.subList(0, index)
    val sum = subList.map { it.menu?.size }.sumOf { it ?: 0 }
    // Preceding categories and their menu items, plus a fixed offset
    val scrollOffset = subList.size + sum + 2
    // The target item is aligned to the top with no pixel offset.
    val offset = 0
    listState.animateScrollToItem(scrollOffset, offset)
}
