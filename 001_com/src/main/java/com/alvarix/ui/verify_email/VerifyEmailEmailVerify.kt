/*
 * The verify button for email sends the stored email code to executeVerifyOtp with the "email"
 * type. If the code is not exactly six characters, it shows a toast asking for one instead.
 */
package com.alvarix.ui.verify_email

import android.content.Context
import com.alvarix.base.BaseViewModel
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.showCustomToast
import kotlin.jvm.internal.Lambda
import u0.c1_2
import u0.e1_2

internal class VerifyEmailEmailVerify(
    private val context: Context,
    private val isVerifiedEmailDelegate: e1_2<Boolean>,
    private val verificationCodeEmailDelegate: e1_2<String>,
    private val baseViewModel: BaseViewModel,
    private val myPreferences: MyPreferences,
    private val callVerifyOtpDelegate: e1_2<Boolean>,
    private val verificationTypeDelegate: c1_2,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // When the email is already marked verified, the click is a no-op and no toast appears.
        if (!isVerifiedEmail(isVerifiedEmailDelegate)) {
            // VerifyEmailEmailCodeChange uses the same six-character rule; for example, a
            // four-character code falls to the else branch.
            if (getVerificationCodeEmail(verificationCodeEmailDelegate).length == 6) {
                executeVerifyOtp(baseViewModel, myPreferences, callVerifyOtpDelegate, verificationTypeDelegate, getVerificationCodeEmail(verificationCodeEmailDelegate), "email")
            } else {
                context.showCustomToast("Please enter verification code")
            }
        }
    }

}
