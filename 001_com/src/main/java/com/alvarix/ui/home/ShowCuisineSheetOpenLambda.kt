/*
 * Opens the cuisine sheet by setting the shared showCuisineSheet flag to true.
 */
package com.alvarix.ui.home

internal class ShowCuisineSheetOpenLambda(
    private val showCuisineSheet: androidx.compose.runtime.MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showCuisineSheet.value = true
    }

}
