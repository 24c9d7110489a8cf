package com.alvarix.ui.my_addresses

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Initial value of the fetchOnlyLocation state.
private object FetchOnlyLocationDefault: () -> MutableState<Boolean> {
    /**
     * Each call returns a new state starting at false; none is shared.
     */
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
