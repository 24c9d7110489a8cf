/*
 * Click callback for the note row's trailing icon; it sets the same dialog flag to true.
 */
package com.alvarix.ui.checkout

import androidx.compose.runtime.MutableState

class OpenOrderNoteDialogFromSheet(private val showOrderNoteDialog: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        showOrderNoteDialog.value = true
    }
}
