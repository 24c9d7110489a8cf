/*
 * Takes the phone field out of read mode, then requests focus for it through the mobile requester,
 * then shows the soft keyboard when a controller exists. All three steps run on every tap.
 */
package com.alvarix.ui.edit_profile

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class ReadPhoneFocusAction(
    private val mobileFocusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?,
    private val readPhoneDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        readPhoneDelegate.value = false
        mobileFocusRequester.requestFocus()
        keyboardController?.show()
    }
}
