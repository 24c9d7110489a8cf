/*
 * Sealed set of user actions: a verify click with no data, and three cases each carrying one
 * string.
 */
package com.alvarix.ui.verify_email

sealed class UiStateEvent{

    object OnVerifyCodeClick:UiStateEvent()

    data class OnSendCodeClick(
        val verifyType:String
    ):UiStateEvent()

    data class OnPhoneValueChange(
        val value:String
    ):UiStateEvent()

    data class OnOtpSubmit(
        val otp:String
    ):UiStateEvent()
}
