/*
 * Launches a coroutine that shows the bottom sheet. It clears the request flag once that job ends,
 * whether it completed, failed or was cancelled.
 */
package com.alvarix.ui.home

import kotlinx.coroutines.launch

    internal class ShowCuisineSheetAction(
        private val scope: kotlinx.coroutines.CoroutineScope,
        private val sheetState: androidx.compose.material.ModalBottomSheetState,
        private val showCuisineSheetDelegate: androidx.compose.runtime.MutableState<Boolean>,
    ) : () -> Unit {
        override fun invoke(): Unit {
    scope.launch {
            sheetState.show()
        }.invokeOnCompletion {
            showCuisineSheetDelegate.value = false
        }
        }
    }
