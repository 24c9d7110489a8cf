package com.alvarix.ui.dinein_basket

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import s0.g5_2

/**
 * Runs the sheet state's suspend action on [scope] and, once that job completes, sets
 * [showCouponSheetDelegate] back to `false`.
 */
internal class OpenCouponSheetAction(
    private val scope: CoroutineScope,
    private val sheetState: g5_2,
    private val showCouponSheetDelegate: MutableState<Boolean>,
) : Function0<Unit> {

    override operator fun invoke() {
        // invokeOnCompletion fires however the job ends, including cancellation or failure, so the
        // flag is always reset.
        scope.launch { sheetState.c() }.invokeOnCompletion {
            setShowCouponSheet(showCouponSheetDelegate, false)
        }
    }
}
