/*
 * Text-change callback that copies each new phone value into shared state.
 */
package com.alvarix.ui.edit_profile

import androidx.compose.runtime.MutableState

internal class EditProfileScreenSetPhoneInput(private val phoneNumberDelegate: MutableState<String>) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        phoneNumberDelegate.value = it
    }
}
