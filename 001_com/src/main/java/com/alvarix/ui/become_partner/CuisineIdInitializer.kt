/*
 * Supplies a new Compose state for the picked cuisine id, starting empty.
 */
package com.alvarix.ui.become_partner

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CuisineIdInitializer : () -> MutableState<String> {
    override fun invoke() = mutableStateOf("")
}
