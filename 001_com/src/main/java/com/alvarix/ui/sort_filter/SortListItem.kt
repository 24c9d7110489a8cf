/*
 * Renders the sort section as one lazy list item: a sort_by heading, then one FilterList row for
 * each entry of listOfSortItems. Each row reads selectedFilterIndexDelegate to decide whether it
 * is marked and gets its own SelectFilterAction. All these actions share the same index state,
 * currentFilter reference and selected Filter state, so a tap on one row changes the marks of
 * every row.
 */
package com.alvarix.ui.sort_filter

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alvarix.R
import com.alvarix.model.Filter
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.theme.gilroyMediumBoldFont
import kotlin.jvm.internal.Ref

@Suppress("unused")
class SortListItem(
    private val listOfSortItems: SnapshotStateList<Filter>,
    private val selectedFilterIndexDelegate: MutableIntState,
    private val currentFilter: Ref.IntRef,
    private val selectedFilterDelegate: MutableState<Filter>
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The heading pads from a fresh Modifier, because this item takes no modifier.
        CommonTextViewSize16(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
            text = stringResource(id = R.string.sort_by),
            fontFamily = gilroyMediumBoldFont
        )
        for ((index, item) in listOfSortItems.withIndex()) {
            // With an index state of 1, only the second row is marked; -1 marks none, since
            // withIndex counts from 0.
            FilterList(
                item = item,
                selected = index == selectedFilterIndexDelegate.intValue,
                onItemClicked = SelectFilterAction(
                    currentFilter = currentFilter,
                    index = index,
                    selectedFilterDelegate = selectedFilterDelegate,
                    selectedFilterIndexDelegate = selectedFilterIndexDelegate,
                )
            )
        }
    }
}
