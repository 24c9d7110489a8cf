/*
 * Callback that only sets the shared showDialog flag to true.
 */
package com.alvarix.ui.credit

import androidx.compose.runtime.MutableState

internal class ShowDialogAction(
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDialog.value = true
    }
}
