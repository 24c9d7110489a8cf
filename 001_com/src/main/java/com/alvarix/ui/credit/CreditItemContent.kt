/*
 * Renders one list entry as an AddressRow, which is marked selected when its index equals
 * isSelect.
 */
package com.alvarix.ui.credit

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.alvarix.ui.my_addresses.AddressRow

@Composable
internal fun LazyItemScope.CreditItemContent(
    items: List<String>,
    index: Int,
    isSelect: MutableIntState,
    selectedItem: MutableState<String>
) {
    val item = items[index]
    AddressRow(
        item,
        isSelected = isSelect.intValue == index,
        onClick = remember(isSelect, index, selectedItem) {
            SelectCreditItemAction(index, isSelect, selectedItem)
        }
    )
}
