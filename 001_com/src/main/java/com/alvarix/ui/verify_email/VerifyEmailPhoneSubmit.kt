/*
 * The submit action for the phone field is skipped unless clickEnabled is true, and an empty phone
 * text sets isError and stops there. Otherwise it requests an OTP and clears the code. The
 * exception is page type 2 with a number that differs from the logged-in user's, which instead
 * sets updatePhoneNumber.
 */
package com.alvarix.ui.verify_email

import com.alvarix.utils.MyPreferences
import kotlin.jvm.internal.Lambda
import u0.e1_2

internal class VerifyEmailPhoneSubmit(
    private val pageType: Int,
    private val myPreferences: MyPreferences,
    private val clickEnabledDelegate: e1_2<Boolean>,
    private val phoneTextDelegate: e1_2<String>,
    private val isErrorDelegate: e1_2<Boolean>,
    private val showErrorDelegate: e1_2<Boolean>,
    private val updatePhoneNumberDelegate: e1_2<Boolean>,
    private val sendOtpDelegate: e1_2<Boolean>,
    private val verificationCodeDelegate: e1_2<String>,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        if (clickEnabled(clickEnabledDelegate)) {
            // isError is recomputed on every enabled click, so an earlier error clears as soon as
            // text is present.
            setIsError(isErrorDelegate, getPhoneText(phoneTextDelegate).isEmpty())
            if (!isError(isErrorDelegate)) {
                // On page type 2 a number that differs from the logged-in user's is updated instead of sending an OTP
                if (pageType == 2) {
                    // Case is ignored, and a null logged-in user or phone_number counts as a
                    // differing number.
                    if (!getPhoneText(phoneTextDelegate).equals(myPreferences.getLoggedInUser()?.phone_number, ignoreCase = true)) {
                        setShowError(showErrorDelegate, false)
                        setUpdatePhoneNumber(updatePhoneNumberDelegate, true)
                        // Returning here skips both setSendOtp and the clearing of the
                        // verification code.
                        return
                    }
                }
                setSendOtp(sendOtpDelegate, true)
                // Unlike VerifyEmailEmailSubmit, the code is cleared only when an OTP is
                // requested, not when the phone is empty.
                setVerificationCode(verificationCodeDelegate, "")
            }
        }
    }

}
