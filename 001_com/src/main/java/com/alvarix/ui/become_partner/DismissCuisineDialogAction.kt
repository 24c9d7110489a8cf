/*
 * Closes the cuisine dialog by clearing its visibility flag, and repeated calls leave it closed.
 */
package com.alvarix.ui.become_partner

import androidx.compose.runtime.MutableState

internal class DismissCuisineDialogAction(
    private val selectCuisineDialogState: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        selectCuisineDialogState.value = false
    }
}
