/*
 * Text-change callback that writes each new string, unvalidated, straight into the captured state.
 */
package com.alvarix.ui.edit_profile

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class EmailAddressChangeLambda(val emailAddressDelegate: MutableState<String>) : (String) -> Unit, Lambda<Unit>(1)
{
    override fun invoke(email: String)
    {
        emailAddressDelegate.value = email
    }
}
