/*
 * Waits thirty seconds, then sets the given Compose flag to true.
 */
package com.alvarix.ui.verify_email

import androidx.compose.runtime.MutableState
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

suspend fun enableClickAfterDelay(clickEnabled: MutableState<Boolean>){
    delay(30.seconds)
    clickEnabled.value = true
}
