/*
 * Boolean-taking callback that flips isDefaultCheckState and ignores the checked value it
 * receives.
 */
package com.alvarix.ui.wallet

import androidx.compose.runtime.MutableState

internal class ToggleDefaultCheckOneArg(private val isDefaultCheckState: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) { isDefaultCheckState.value = !isDefaultCheckState.value }
}
