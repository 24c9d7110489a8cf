/*
 * A one-argument callback that forwards each new email text unchanged to setEmailText, with no
 * trimming or validation.
 */
package com.alvarix.ui.verify_email

import kotlin.jvm.internal.Lambda
import u0.e1_2

internal class VerifyEmailEmailTextChange(
    private val emailTextDelegate: e1_2<String>,
) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(value: String) {
        setEmailText(emailTextDelegate, value)
    }
}
