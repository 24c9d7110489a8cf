/*
 * Click callback that sets the caller-owned showLogoutDialog state to false, which composables
 * reading that state observe.
 */
package com.alvarix.ui.profile

import androidx.compose.runtime.MutableState

class DismissLogoutDialog(private val showLogoutDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showLogoutDialog.value = false
    }
}
