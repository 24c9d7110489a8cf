/*
 * Click callback for the order note row that sets the shared dialog flag to true.
 */
package com.alvarix.ui.checkout

import androidx.compose.runtime.MutableState

class OpenOrderNoteDialogFromNote(private val showOrderNoteDialog: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        showOrderNoteDialog.value = true
    }
}
