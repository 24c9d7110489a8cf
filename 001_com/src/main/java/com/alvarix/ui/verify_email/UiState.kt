/*
 * Immutable screen state for sending and verifying a code; all flags default to false except
 * isEnableBtn and isResendEnabled, which start true.
 */
package com.alvarix.ui.verify_email

data class UiState(
    val isCallSendCodeApi:Boolean = false,
    val isCallVerifyApi:Boolean = false,
    val isEnableVerifyBtn:Boolean = false,
    val isEnableBtn:Boolean = true,
    val btnTextValue:String = "",
    val otp:String = "",
    val isLoading:Boolean = false,
    val isVerifying:Boolean = false,
    val isSubmitting:Boolean = false,
    val isResendEnabled:Boolean = true,
    val resendText:String = ""
)
