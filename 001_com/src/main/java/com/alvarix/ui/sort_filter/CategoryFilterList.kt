/*
 * Lays out the category filters as one lazy list item: a full-width FlowRow, padded 16 dp at the
 * sides, with a checkbox FilterCategory for each entry of listOfFilters. An entry's list position
 * is its id: a click toggles that id in arrayFilterId, and the check mark looks it up in
 * filterHomeModel.filterListId.
 */
package com.alvarix.ui.sort_filter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alvarix.model.Category
import com.alvarix.model.FilterHomeModel

@OptIn(ExperimentalLayoutApi::class)
class CategoryFilterList(private val modifier: Modifier,
                         private val listOfFilters: SnapshotStateList<Category>,
                         private val filterHomeModel: FilterHomeModel,
                         private val arrayFilterId: SnapshotStateList<Int>,) :(LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // At most three categories share a row, so seven categories give rows of 3, 3 and 1.
            FlowRow(
                modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                maxItemsInEachRow = 3,
            ) {
                // A category is checked only when filterListId holds its index: with [0, 2], index
                // 2 is checked, while index 1 gets null from firstOrNull and is not.
                listOfFilters.forEachIndexed { index, category ->
                    FilterCategory(
                        label = category,
                        showCheckBox = true,
                        onItemClicked = ToggleCategoryAction(arrayFilterId = arrayFilterId, index = index),
                        isSelected = filterHomeModel.filterListId.firstOrNull { it == index } == index
                    )
                }
            }
        }
    }
}
