/*
 * Handles a cuisine pick by storing its display name and id in the shared states, which
 * SubmitPartnerAction later reads, and then closing the cuisine dialog.
 */
package com.alvarix.ui.become_partner

import androidx.compose.runtime.MutableState

internal class CuisineSelectCallback(
    private val cuisineTypeState: MutableState<String>,
    private val cuisineIdState: MutableState<String>,
    private val selectCuisineDialogState: MutableState<Boolean>
) : (String, String) -> Unit {
    override operator fun invoke(name: String, id: String) {
        cuisineTypeState.value = name
        cuisineIdState.value = id
        selectCuisineDialogState.value = false
    }
}
