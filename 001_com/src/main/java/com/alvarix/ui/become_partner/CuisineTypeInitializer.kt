/*
 * Supplies a new Compose state for the picked cuisine name, starting empty.
 */
package com.alvarix.ui.become_partner

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CuisineTypeInitializer : () -> MutableState<String> {
    override fun invoke() = mutableStateOf("")
}
