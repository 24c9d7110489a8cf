/*
 * Suspends until the given bottom sheet state finishes showing its sheet.
 */
package com.alvarix.ui.login

import androidx.compose.material3.SheetState

internal suspend fun showForgotPassSheet(forgotPassSheetState: SheetState) = forgotPassSheetState.show()
