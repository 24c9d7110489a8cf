/*
 * Requests an OTP through the view model: pageType 2 sends "phone", any other value "email".
 */
package com.alvarix.ui.verify_email

import com.alvarix.base.BaseViewModel

suspend fun sendOtpForPage(baseViewModel: BaseViewModel, pageType: Int) {
    baseViewModel.callSendOtp(
        if (pageType == 2) {
            "phone"
        } else {
            "email"
        }
    )
}
