/*
 * Shows a bottom sheet that takes a six-digit code, sends it through the view model's
 * forgot-password verification call, and opens ResetPasswordDialog once the verify response
 * reports success. Results come back as LiveData observed as Compose state. The flags
 * callVerificationCodeApi and resendOtp decide whether the latest verify or resend value is acted
 * on in this composition. Each flag is set by a click just before its request starts and is
 * cleared once SUCCESS or ERROR has been handled, so a response value that stays in the LiveData
 * does not raise a toast again on a later recomposition.
 */
package com.alvarix.ui.verify_code

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CustomModalBottomSheet
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.OTPTextField
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.reset_password.ResetPasswordDialog
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.tranparent
import com.alvarix.ui.theme.white
import com.alvarix.utils.showCustomToast
import com.alvarix.utils.Status

/**
 * [VerifyCodeDialog] composable is a bottom sheet which asks for the code sent to the user's email address
 * and opens [ResetPasswordDialog] once the code is verified.
 *
 * @param modifier modifier applied to the sheet content
 * @param baseViewModel view model used for the forgot password calls
 * @param emailAddress address the code is (re)sent to
 * @param userId user whose code is verified
 * @param sheetState state of the bottom sheet
 * @param onDismiss called when the sheet or the reset password dialog is dismissed
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VerifyCodeDialog(
    modifier: Modifier = Modifier,
    baseViewModel: BaseViewModel = hiltViewModel(),
    emailAddress: String,
    userId: String,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    onDismiss: () -> Unit,
) {
    // Holds either a full six-character code or an empty string, as set by the OTPTextField
    // callback below.
    var emailOtp by remember {
        mutableStateOf("")
    }
    var showResetPassword by remember {
        mutableStateOf(false)
    }

    // Stays set while the verify request is LOADING. It is cleared only on SUCCESS or ERROR, so
    // the loading state in between is still shown.
    var callVerificationCodeApi by remember {
        mutableStateOf(false)
    }

    var isError by remember {
        mutableStateOf(false)
    }
    var isLoading by remember {
        mutableStateOf(false)
    }

    // Gates handling of forgotPasswordResponse in the same way that callVerificationCodeApi gates
    // the verify response.
    var resendOtp by remember {
        mutableStateOf(false)
    }

    // observeAsState is null until the LiveData first emits. The safe calls on status then fall
    // through to the else branches, which do nothing.
    val forgotPasswordResponse by baseViewModel.forgotPassword.observeAsState()

    val verifyCodeResponse by baseViewModel.verifyForgotPasswordCode.observeAsState()

    // The reset dialog is composed next to the sheet and shares the same onDismiss. Nothing here
    // sets showResetPassword back to false.
    if (showResetPassword) {
        ResetPasswordDialog(
            userId = userId,
            onDismiss = { onDismiss() },
        )
    }

    // The toasts here run during composition. Clearing resendOtp in the same pass stops the next
    // recomposition from showing them again.
    if (resendOtp) {
        when (forgotPasswordResponse?.status) {
            Status.ERROR -> {
                showCustomToast(LocalContext.current, forgotPasswordResponse?.message.toNonNullString())
                resendOtp = false
            }
            Status.SUCCESS -> {
                showCustomToast(
                    LocalContext.current,
                    stringResource(R.string.otp_is_sent_to_your_email)
                )
                resendOtp = false
            }
            // Leaves resendOtp set so that a later SUCCESS or ERROR is still handled.
            Status.LOADING -> {

            }
            else -> {}
        }
    }

    // isLoading follows the request state and is passed to AppThemeButton, which shows the loading
    // state.
    if (callVerificationCodeApi) {
        when (verifyCodeResponse?.status) {
            Status.SUCCESS -> {
                isLoading = false
                // A successful verification opens the reset password dialog. Clearing the flag
                // keeps the success value from being handled twice.
                showResetPassword = true
                callVerificationCodeApi = false
            }
            Status.LOADING -> {
                isLoading = true
            }
            // Clears the spinner and shows the server message. toNonNullString is applied to a
            // message that may be null.
            Status.ERROR -> {
                isLoading = false
                showCustomToast(
                    LocalContext.current,
                    verifyCodeResponse?.message.toNonNullString()
                )
                callVerificationCodeApi = false
            }
            else -> {}
        }
    }

    // The container is transparent and there is no drag handle, so the only visible surface is the
    // white rounded Column drawn inside.
    CustomModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = tranparent,
        modifier = Modifier,
        dragHandle = null,
        scrimColor = Color.Black.copy(alpha = 0.5f),
    ) {
        // Fills the sheet, pads for the navigation bar and the keyboard, and pins the content to
        // the bottom so the form stays above the IME.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .imePadding()
                .background(color = tranparent),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // The caller's modifier starts this Column and is also the base of the text, button
            // and resend modifiers below, so anything the caller passes is applied to each of
            // them.
            Column(
                modifier = modifier
                    .background(
                        color = white,
                        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
                    )
                    .wrapContentHeight()
                    .verticalScroll(rememberScrollState())
                    .padding(start = 20.dp, end = 20.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                HeaderViewWithCenterTitleAndBack(
                    title = stringResource(R.string.verify_password),
                    showEndIcon = false,
                    showBackButton = true,
                    backButtonTapped = { onDismiss() },
                    textSize = 24.sp,
                )

                CommonTextViewSize14(
                    modifier = modifier
                        .padding(top = 100.dp)
                        .padding(horizontal = 4.dp)
                        .alpha(0.5f),
                    text = stringResource(R.string.verification_instructions),
                    color = mateBlack,
                )

                // For example, a five-digit entry sets emailOtp to "", and the Continue click then
                // treats it as missing.
                OTPTextField(
                    onOtpEntered = {
                        // only a complete code is kept
                        if (it.length == 6) {
                            emailOtp = it
                        } else {
                            emailOtp = ""
                        }
                    },
                )

                // isError is true only when emailOtp is empty, since "" also meets length < 6. For
                // example, "" gives true and a toast, while "123456" gives false and the request
                // is sent.
                AppThemeButton(
                    onClick = {
                        isError = emailOtp.toNonNullString() == "" && emailOtp.length < 6
                        if (!isError) {
                            // The flag must be set before the request starts, so that the LOADING
                            // and result states emitted by it are handled above.
                            callVerificationCodeApi = true
                            // Passes userId, the literal "email", an empty string and the entered
                            // code, in that order.
                            baseViewModel.verifyForgotPasswordCode(userId, "email", "", emailOtp)
                        }
                    },
                    text = stringResource(R.string._continue),
                    modifier = modifier
                        .padding(top = 32.dp)
                        .fillMaxWidth(),
                    isLoading = isLoading,
                )

                CommonTextViewSize14(
                    modifier = modifier
                        .padding(top = 32.dp)
                        .fillMaxWidth()
                        .clickable {
                            // Set before the call so that the block near the top handles the
                            // forgot-password response this call produces.
                            resendOtp = true
                            // Asks the view model to send a new code to emailAddress. The toast
                            // showing the outcome comes from the resendOtp block.
                            baseViewModel.callForgotPassword(emailAddress)
                        }
                        .fillMaxWidth(),
                    text = stringResource(R.string.re_send_code),
                    color = primaryColor,
                    fontFamily = gilroyMediumBoldFont,
                )
            }
        }
    }
    // The toast is shown from composition, so isError is cleared right after it.
    if (isError) {
        // Runs after an empty-code Continue click and asks the user to enter the verification
        // code.
        showCustomToast(LocalContext.current, stringResource(R.string.please_enter_verification_code))
        isError = false
    }
}
