/*
 * Row click callback: stores its fixed index in isSelect and puts the string passed by the row
 * into selectedItem.
 */
package com.alvarix.ui.credit

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class SelectCreditItemAction(
    private val index: Int,
    private val isSelect: MutableIntState,
    private val selectedItem: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        isSelect.intValue = index
        selectedItem.value = it
    }
}
