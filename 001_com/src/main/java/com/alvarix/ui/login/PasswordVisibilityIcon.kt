/*
 * Shows a clickable eye icon whose image follows the shared passwordVisible state. A click flips
 * that state, which recomposes the icon with the other image.
 */
package com.alvarix.ui.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.alvarix.R

/** Trailing show/hide password icon of the password field. */
internal class PasswordVisibilityIcon(
    private val modifier: Modifier,
    private val passwordVisible: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Both branches toggle the flag the same way; only the image and the action class differ.
        // For example, true shows ic_show_password, and a click sets it to false.
        if (passwordVisible.value) {
            Image(
                painter = painterResource(id = R.drawable.ic_show_password),
                contentDescription = "",
                modifier = modifier.clickable(
                    onClick = ShowPasswordToggleAction(passwordVisible),
                ),
            )
        } else {
            Image(
                painter = painterResource(id = R.drawable.ic_hide_password),
                contentDescription = "",
                modifier = modifier.clickable(
                    onClick = HidePasswordToggleAction(passwordVisible),
                ),
            )
        }
    }
}
