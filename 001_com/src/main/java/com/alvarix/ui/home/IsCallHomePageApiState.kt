/*
 * Each invoke builds a new MutableState that starts as true, so separate calls share no state.
 */
package com.alvarix.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object IsCallHomePageApiState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        val mutableStateOf = mutableStateOf(true)
        return mutableStateOf
    }
}
