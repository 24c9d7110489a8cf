/*
 * Takes the name field out of read mode, then requests focus for it, then shows the soft keyboard
 * if a controller was given. All three steps run in that order on every tap.
 */
package com.alvarix.ui.edit_profile

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class ReadNameFocusAction(
    private val namefocusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?,
    private val readNameDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        readNameDelegate.value = false
        namefocusRequester.requestFocus()
        keyboardController?.show()
    }
}
