/*
 * Each invoke creates a new MutableState set to false, so callers sharing this one object get
 * separate flags.
 */
package com.alvarix.ui.edit_profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Lambda

internal object RationalDialogStateInit : Lambda<MutableState<Boolean>>(0), () -> MutableState<Boolean> {

    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
