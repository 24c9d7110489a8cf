/*
 * Closes a drop-down by setting its shared visibility state to false.
 */
package com.alvarix.ui.menu

import androidx.compose.runtime.MutableState

internal class RestaurantMenuPageDismissDropDown(
    private val isShowDropDownDelegate: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        isShowDropDownDelegate.value = false
    }
}
