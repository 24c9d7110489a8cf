/*
 * Suspends until the given bottom sheet state finishes hiding its sheet.
 */
package com.alvarix.ui.login

import androidx.compose.material3.SheetState

internal suspend fun hideForgotPassSheet(forgotPassSheetState: SheetState) = forgotPassSheetState.hide()
