/*
 * Click handler for the add-tip button: when the typed amount exceeds 10 it prepends that amount,
 * prefixed by the currency symbol, to the shared list, selects the new first entry and clears the
 * input; otherwise it shows a toast.
 */
package com.alvarix.ui.credit

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.currencySymbol
import com.alvarix.utils.showCustomToast

internal class AddTipAction(
    private val list: MutableList<String>,
    private val preferences: MyPreferences,
    private val context: Context,
    private val addTip: MutableState<String>,
    private val selectedItem: MutableState<String>,
    private val isSelect: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // Empty or non-numeric text becomes 0 and is rejected; "10" is rejected, "10.5" is added.
        val amount = addTip.value.toFloatOrNull() ?: 0F
        if (amount > 10F) {
            list.add(0,currencySymbol(preferences)+" "+addTip.value)
            selectedItem.value = list[0]
            isSelect.intValue = 0
            addTip.value = ""
        } else {
            showCustomToast(context, "Amount should be greater then 10")
        }
    }
}
