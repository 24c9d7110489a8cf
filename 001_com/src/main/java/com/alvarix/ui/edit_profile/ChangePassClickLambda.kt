/*
 * Click handler that only ever sets the captured boolean state to true, never back to false.
 */
package com.alvarix.ui.edit_profile

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class ChangePassClickLambda(val showChangePassDelegate: MutableState<Boolean>) : () -> Unit, Lambda<Unit>(0)
{
    override fun invoke()
    {
        showChangePassDelegate.value = true
    }
}
