/*
 * Waits thirty seconds, then sets the passed flag true; cancellation during the wait leaves it
 * unchanged.
 */
package com.alvarix.ui.verify_email

import androidx.compose.runtime.MutableState
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

suspend fun enableClickEmailAfterDelay(clickEnabledEmail: MutableState<Boolean>){
    delay(30.seconds)
    clickEnabledEmail.value = true
}
