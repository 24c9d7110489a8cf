/*
 * The submit action for the email field does nothing unless clickEnabledEmail is true. It then
 * flags an error for an empty email and requests an email OTP only when there is no error.
 */
package com.alvarix.ui.verify_email

import kotlin.jvm.internal.Lambda
import u0.e1_2

internal class VerifyEmailEmailSubmit(
    private val clickEnabledEmailDelegate: e1_2<Boolean>,
    private val emailTextDelegate: e1_2<String>,
    private val isEmailErrorDelegate: e1_2<Boolean>,
    private val sendEmailOtpDelegate: e1_2<Boolean>,
    private val verificationCodeDelegate: e1_2<String>,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        if (clickEnabledEmail(clickEnabledEmailDelegate)) {
            setIsEmailError(isEmailErrorDelegate, getEmailText(emailTextDelegate).isEmpty())
            if (!isEmailError(isEmailErrorDelegate)) {
                setSendEmailOtp(sendEmailOtpDelegate, true)
            }
            // This runs whether or not the error was set, so submitting an empty email still wipes
            // any entered code.
            setVerificationCode(verificationCodeDelegate, "")
        }
    }

}
