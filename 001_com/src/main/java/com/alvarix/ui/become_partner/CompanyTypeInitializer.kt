/*
 * Supplies a fresh Compose text state holding an empty string on each call.
 */
package com.alvarix.ui.become_partner

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CompanyTypeInitializer : () -> MutableState<String> {
    override fun invoke() = mutableStateOf("")
}
