/*
 * Fills the edit-profile fields from the stored logged-in user when invoked.
 */
package com.alvarix.ui.edit_profile

import androidx.compose.runtime.MutableState
import com.alvarix.model.User
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.MyPreferences

internal class EditProfileScreenLoadUser(
    private val preferences: MyPreferences,
    private val userModelDelegate: MutableState<User?>,
    private val phoneNumberDelegate: MutableState<String>,
    private val emailAddressDelegate: MutableState<String>,
    private val showVerifyPhoneDelegate: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        // The user is stored first, because the next two lines read it back from this state.
        userModelDelegate.value = preferences.getLoggedInUser()
        // A missing user gives a null receiver for toNonNullString, and the field is still
        // assigned.
        phoneNumberDelegate.value = userModelDelegate.value?.phone_number.toNonNullString()
        emailAddressDelegate.value = userModelDelegate.value?.username.toNonNullString()
        // Each load also resets the verify flag to false.
        showVerifyPhoneDelegate.value = false
    }
}
