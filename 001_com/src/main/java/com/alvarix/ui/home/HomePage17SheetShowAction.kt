/*
 * Suspend action that makes a single call on the held sheet state and does not use the scope
 * argument.
 */
package com.alvarix.ui.home

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

class HomePage17SheetShowAction(
    private val sheetState: SheetState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.e()
    }
}
