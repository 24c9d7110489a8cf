/*
 * Adds one lazy item per list entry with no keys, so items are tracked by position, and renders
 * each one through CreditItemContent.
 */
package com.alvarix.ui.credit

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal fun LazyListScope.CreditItemsLazyRowContent(
    list: MutableList<String>,
    isSelect: MutableIntState,
    selectedItem: MutableState<String>
) {
    items(list.size, null, CreditItemTypeFunction(list)) { index ->
        CreditItemContent(list, index, isSelect, selectedItem)
    }
}
