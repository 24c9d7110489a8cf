/*
 * Clears the view model's menu model first and then runs the dismiss callback, always in that
 * order.
 */
package com.alvarix.ui.menu_detail

import com.alvarix.base.BaseViewModel

private class MenuDetailClearAndDismiss(
    private val baseViewModel: BaseViewModel,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        baseViewModel.clearMenuModel()
        onDismiss()
    }
}
