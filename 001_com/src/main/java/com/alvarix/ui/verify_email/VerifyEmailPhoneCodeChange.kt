/*
 * Handles each change to the phone code field by storing the value and reading it back. Once the
 * code is six characters, it is sent to executeVerifyOtp with the "phone" type. On page type 2,
 * the phone text must first match the logged-in user's number; any other page type skips that
 * check.
 */
package com.alvarix.ui.verify_email

import com.alvarix.base.BaseViewModel
import com.alvarix.utils.MyPreferences
import kotlin.jvm.internal.Lambda
import u0.c1_2
import u0.e1_2

internal class VerifyEmailPhoneCodeChange(
    private val pageType: Int,
    private val myPreferences: MyPreferences,
    private val verificationCodeDelegate: e1_2<String>,
    private val phoneTextDelegate: e1_2<String>,
    private val showErrorDelegate: e1_2<Boolean>,
    private val clickEnabledDelegate: e1_2<Boolean>,
    private val callVerifyOtpDelegate: e1_2<Boolean>,
    private val baseViewModel: BaseViewModel,
    private val verificationTypeDelegate: c1_2,
) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(value: String) {
        setVerificationCode(verificationCodeDelegate, value)
        if (getVerificationCode(verificationCodeDelegate).length == 6) {
            if (pageType == 2) {
                // The comparison ignores case. If getLoggedInUser() or its phone_number is null,
                // equals returns false, so the mismatch branch runs.
                if (!getPhoneText(phoneTextDelegate).equals(myPreferences.getLoggedInUser()?.phone_number, ignoreCase = true)) {
                    // On a mismatch it shows the error, re-enables clicking and sets callVerifyOtp
                    // to false. It then returns without verifying, leaving the entered code in
                    // place.
                    setShowError(showErrorDelegate, true)
                    setClickEnabled(clickEnabledDelegate, true)
                    setCallVerifyOtp(callVerifyOtpDelegate, false)
                    return
                }
            }
            executeVerifyOtp(baseViewModel, myPreferences, callVerifyOtpDelegate, verificationTypeDelegate, getVerificationCode(verificationCodeDelegate), "phone")
        }
    }

}
