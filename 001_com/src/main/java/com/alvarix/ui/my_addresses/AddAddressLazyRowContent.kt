/*
 * Builds the LazyRow's items from a list of address labels, drawing one AddressRow each. The row
 * whose index equals the shared isSelect value is shown as selected, and tapping a row writes its
 * index there.
 */
package com.alvarix.ui.my_addresses

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember

// Content of the address LazyRow: one AddressRow per entry, the selected one picked by index.
private class AddAddressLazyRowContent(private val list: List<String>, private val isSelect: MutableIntState): (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // With key null, items are tracked by position. contentType reads the entry but returns
        // null, so every row shares one content type.
        scope.items(
                count = list.size,
                key = null,
                contentType = { index ->
                    list[index]
                    null
                }
        ) {  index ->
            val item = list[index]
            // onSelect is remembered per state and index, so the same lambda is reused across
            // recompositions. For example, tapping the third row sets isSelect to 2.
            AddressRow(
                itemLabel = item,
                isSelected = isSelect.intValue == index,
                onSelect = remember(isSelect, index) { { _ -> isSelect.intValue = index } }
            )
        }
    }
}
