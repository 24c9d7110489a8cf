/*
 * Shows the business info dialog by setting its flag; the function never suspends.
 */
package com.alvarix.ui.menu

import androidx.compose.runtime.MutableState

suspend fun showBusinessInfoDialogEffect(
        dialogBusinessInfo: MutableState<Boolean>
    )
    {

        dialogBusinessInfo.value = true
    }
