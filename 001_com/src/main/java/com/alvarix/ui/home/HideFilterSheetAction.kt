/*
 * Launches a coroutine that suspends on the sheet state's c(), then sets showFilterSheet to false
 * once that job ends, whether it completes, fails or is cancelled.
 */
package com.alvarix.ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import s0.g5_2
import u0.e1_2

class HideFilterSheetAction(
    private val scope: CoroutineScope,
    private val sheetState: g5_2,
    private val showFilterSheet: e1_2<Boolean>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            sheetState.c()
        }.invokeOnCompletion {
            setShowFilterSheet(
                showFilterSheet, false,
            )
        }
    }
}
