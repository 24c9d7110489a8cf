/*
 * Text-change callback that writes each new email value directly into shared state.
 */
package com.alvarix.ui.edit_profile

import androidx.compose.runtime.MutableState

internal class EditProfileScreenSetEmailInput(private val emailAddressDelegate: MutableState<String>) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        emailAddressDelegate.value = it
    }
}
