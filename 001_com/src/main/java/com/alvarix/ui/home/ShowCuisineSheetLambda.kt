package com.alvarix.ui.home

import kotlinx.coroutines.launch

internal class ShowCuisineSheetLambda(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val sheetState: s0.g5_2,
    private val showCuisineSheet: androidx.compose.runtime.MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        // Hide the sheet, then mark it closed once the hiding job completes
        scope.launch { sheetState.c() }.invokeOnCompletion {
            // invokeOnCompletion also runs on cancellation, so the flag is cleared even if hiding
            // is interrupted.
            showCuisineSheet.value = false
        }
    }

}
