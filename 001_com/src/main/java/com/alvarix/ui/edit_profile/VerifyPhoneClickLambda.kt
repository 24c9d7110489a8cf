/*
 * Click handler that, only while the label reads "Verify", sets the type state to 2 and shows the
 * verify-phone state.
 */
package com.alvarix.ui.edit_profile

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class VerifyPhoneClickLambda(val isPhoneVerifiedText: String, val typeDelegate: MutableIntState, val showVerifyPhoneDelegate: MutableState<Boolean>) :
    () -> Unit,
    Lambda<Unit>(0)
{
    override fun invoke()
    {
        // Case is ignored, so "verify" also matches; any other label makes the click do nothing.
        if (isPhoneVerifiedText.equals("Verify", true))
        {
            typeDelegate.intValue = 2
            showVerifyPhoneDelegate.value = true
        } //end if
    } //end invoke
}
