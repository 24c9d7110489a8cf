package com.alvarix.ui.become_partner

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Lambda

// Initial state for the location type field: an empty string.
internal object BusinessDetailsScreenLocationTypeLambda2 : Lambda<MutableState<String>>(0), Function0<MutableState<String>> {
    /**
     * Each call builds a new, separate state holder, so callers that share one value must keep the
     * returned instance.
     */
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
