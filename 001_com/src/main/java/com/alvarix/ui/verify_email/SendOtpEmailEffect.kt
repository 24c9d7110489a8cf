/*
 * Forwards to the view model's callSendOtpApiEmail with no added logic.
 */
package com.alvarix.ui.verify_email

import com.alvarix.base.BaseViewModel

suspend fun sendOtpEmailEffect(baseViewModel: BaseViewModel){
    baseViewModel.callSendOtpApiEmail()
}
