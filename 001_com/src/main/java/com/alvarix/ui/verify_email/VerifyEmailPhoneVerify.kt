/*
 * The verify button for phone does nothing once isVerifiedPhone is true. A code that is not six
 * characters shows a toast; otherwise the code goes to executeVerifyOtp with the "phone" type. It
 * uses the same length and page-type-2 number checks as VerifyEmailPhoneCodeChange.
 */
package com.alvarix.ui.verify_email

import android.content.Context
import com.alvarix.base.BaseViewModel
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.showCustomToast
import kotlin.jvm.internal.Lambda
import u0.c1_2
import u0.e1_2

internal class VerifyEmailPhoneVerify(
    private val pageType: Int,
    private val myPreferences: MyPreferences,
    private val context: Context,
    private val isVerifiedPhoneDelegate: e1_2<Boolean>,
    private val verificationCodeDelegate: e1_2<String>,
    private val phoneTextDelegate: e1_2<String>,
    private val showErrorDelegate: e1_2<Boolean>,
    private val clickEnabledDelegate: e1_2<Boolean>,
    private val callVerifyOtpDelegate: e1_2<Boolean>,
    private val baseViewModel: BaseViewModel,
    private val verificationTypeDelegate: c1_2,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        if (!isVerifiedPhone(isVerifiedPhoneDelegate)) {
            // The length is read from the stored code, so it reflects the last value given to
            // setVerificationCode.
            if (getVerificationCode(verificationCodeDelegate).length == 6) {
                if (pageType == 2) {
                    // Only page type 2 compares the phone text with the logged-in user's number,
                    // ignoring case; a null user or number counts as a mismatch.
                    if (!getPhoneText(phoneTextDelegate).equals(myPreferences.getLoggedInUser()?.phone_number, ignoreCase = true)) {
                        // A mismatch shows the error, re-enables clicking and sets callVerifyOtp
                        // to false before returning, so no verification call is made.
                        setShowError(showErrorDelegate, true)
                        setClickEnabled(clickEnabledDelegate, true)
                        setCallVerifyOtp(callVerifyOtpDelegate, false)
                        return
                    }
                }
                executeVerifyOtp(baseViewModel, myPreferences, callVerifyOtpDelegate, verificationTypeDelegate, getVerificationCode(verificationCodeDelegate), "phone")
            } else {
                // This is reached for any length other than six, including an empty code; for
                // example, five digits lands here.
                context.showCustomToast("Please enter verification code")
            }
        }
    }

}
