/*
 * Supplies a new Compose boolean state that starts as true on each invocation, used as a loading
 * flag.
 */
package com.alvarix.ui.dinein_menu

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object DineInMenuSearchIsLoadingInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(true)
    }
}
