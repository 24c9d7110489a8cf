package com.alvarix.ui.login

import androidx.compose.runtime.MutableState

/** Updates the [emailAddress] state when the text changes. */
internal class EmailChangeHandler(
    private val emailAddress: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Text is stored as typed, without trimming, and empty input stays empty.
        emailAddress.value = it
    }
}
