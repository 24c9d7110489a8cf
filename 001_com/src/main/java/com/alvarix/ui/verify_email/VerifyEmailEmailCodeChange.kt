/*
 * Handles each change to the email code field by passing the value to setVerificationCodeEmail and
 * reading the stored code back. Once that code is exactly six characters, it goes to
 * executeVerifyOtp with the "email" type.
 */
package com.alvarix.ui.verify_email

import com.alvarix.base.BaseViewModel
import com.alvarix.utils.MyPreferences
import kotlin.jvm.internal.Lambda
import u0.c1_2
import u0.e1_2

internal class VerifyEmailEmailCodeChange(
    private val verificationCodeEmailDelegate: e1_2<String>,
    private val baseViewModel: BaseViewModel,
    private val myPreferences: MyPreferences,
    private val callVerifyOtpDelegate: e1_2<Boolean>,
    private val verificationTypeDelegate: c1_2,
) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(value: String) {
        setVerificationCodeEmail(verificationCodeEmailDelegate, value)
        // The length is checked on the stored value, not on the argument; a five- or
        // seven-character code starts no verification.
        if (getVerificationCodeEmail(verificationCodeEmailDelegate).length == 6) {
            executeVerifyOtp(baseViewModel, myPreferences, callVerifyOtpDelegate, verificationTypeDelegate, getVerificationCodeEmail(verificationCodeEmailDelegate), "email")
        }
    }

}
