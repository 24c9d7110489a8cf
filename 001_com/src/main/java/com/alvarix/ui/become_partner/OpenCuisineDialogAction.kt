/*
 * Shows the cuisine dialog by setting its visibility flag, which DismissCuisineDialogAction and
 * CuisineSelectCallback clear.
 */
package com.alvarix.ui.become_partner

import androidx.compose.runtime.MutableState

internal class OpenCuisineDialogAction(
    private val selectCuisineDialogState: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        selectCuisineDialogState.value = true
    }
}
