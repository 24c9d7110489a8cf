/*
 * Inverts the wrapped visibility state on each invoke, so an odd number of calls leaves it
 * flipped.
 */
package com.alvarix.ui.login

import androidx.compose.runtime.MutableState

internal class PasswordVisibilityToggleAlt(private val passwordVisible: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        passwordVisible.value = !passwordVisible.value
    }
}
