/*
 * Text-change callback that copies each new number string into the captured state as is,
 * unvalidated.
 */
package com.alvarix.ui.edit_profile

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class PhoneNumberChangeLambda(val phoneNumberDelegate: MutableState<String>) : (String) -> Unit, Lambda<Unit>(1)
{
    override fun invoke(number: String)
    {
        phoneNumberDelegate.value = number
    }
}
