/*
 * Text-change callback that stores every new name value in shared state.
 */
package com.alvarix.ui.edit_profile

import androidx.compose.runtime.MutableState

internal class EditProfileScreenSetNameInput(private val nameDelegate: MutableState<String>) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        nameDelegate.value = it
    }
}
