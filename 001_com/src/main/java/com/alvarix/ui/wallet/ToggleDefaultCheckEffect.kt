/*
 * Zero-argument callback that flips isDefaultCheckState each time it is invoked.
 */
package com.alvarix.ui.wallet

import androidx.compose.runtime.MutableState

internal class ToggleDefaultCheckEffect(private val isDefaultCheckState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { isDefaultCheckState.value = !isDefaultCheckState.value }
}
