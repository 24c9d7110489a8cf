/*
 * Runs the email verification-code step of password reset and offers a helper that verifies a code
 * and reports the outcome through a callback. VerifyCode sends the entered code through
 * BaseViewModel.verifyForgotPasswordCode and watches the same LiveData, navigating to the
 * reset-password screen on success. Its resend link calls callForgotPassword and watches
 * forgotPassword. The flags callVerificationCodeApi and resendOtp make results count only after
 * the user acts, and each is cleared on success or error. verifyOtp shares the
 * verifyForgotPasswordCode LiveData, so it snapshots the value on entry to ignore a leftover
 * result.
 */
package com.alvarix.ui.verify_code

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.OTPTextField
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.white
import com.alvarix.utils.keyboardController
import com.alvarix.utils.showCustomToast
import com.alvarix.utils.Status

/**
 * emailAddress is used only to request a new code, while userId and fromBasket go into the
 * verification call and the reset-password route.
 */
@SuppressLint("FlowOperatorInvokedInComposition")
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun VerifyCode(
    navController: NavHostController,
    modifier: Modifier = Modifier,
    baseViewModel: BaseViewModel = hiltViewModel(),
    emailAddress: String, userId: String, fromBasket: Boolean
) {
    // Set by the Continue click, so a result left from an earlier request is ignored until the
    // user submits. It is cleared on success or error so a later recomposition with the same
    // result does not navigate or toast twice.
    var callVerificationCodeApi by remember { mutableStateOf(false) }
    var resendOtp by remember { mutableStateOf(false) }
    var emailOTP by remember { mutableStateOf("") }
    var isError by remember { mutableStateOf(false) }
    var isLoading by remember { mutableStateOf(false) }
    val keyboardController = keyboardController()
    val interactionSource = remember { MutableInteractionSource() }
    // Both LiveData values are read as Compose state, so each new value recomposes this function
    // and the when blocks below run during composition.
    val result by baseViewModel.forgotPassword.observeAsState()
    val codeResult by baseViewModel.verifyForgotPasswordCode.observeAsState()

    // Only react to the resend response after the user asked for a new code
    if (resendOtp) {
        when (result?.status) {
            Status.LOADING -> {

            }

            Status.SUCCESS -> {
                LocalContext.current.showCustomToast(stringResource(id = R.string.otp_is_sent_to_your_email))
                // Clearing the flag stops the toast from repeating on later recompositions that
                // still hold this SUCCESS value.
                resendOtp = false
            }

            Status.ERROR -> {
                LocalContext.current.showCustomToast(result?.message.toNonNullString())
                resendOtp = false
            }

            else -> {}
        }
    }

    if (callVerificationCodeApi) {
        when (codeResult?.status) {
            Status.LOADING -> {
                isLoading = true
            }

            Status.SUCCESS -> {
                isLoading = false
                // With userId "42" and fromBasket true, the route becomes the RESETPASSWORD route
                // followed by "/42/true".
                val navTo = "${NavigationItem.RESETPASSWORD.route}/${userId}/${fromBasket}"
                navController.navigate(navTo) {
                    // Pops everything above the VERIFYPASSWORD destination before pushing
                    // reset-password. That destination itself stays on the stack because inclusive
                    // is not set.
                    popUpTo(NavigationItem.VERIFYPASSWORD.route)
                }
                callVerificationCodeApi = false
            }

            Status.ERROR -> {
                isLoading = false
                LocalContext.current.showCustomToast(codeResult?.message.toNonNullString())
                callVerificationCodeApi = false
            }

            else -> {}
        }
    }
    Column(
        modifier = modifier
            .background(color = white)
            .fillMaxSize()
            .padding(
                start = 20.dp,
                end = 20.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeaderViewWithCenterTitleAndBack(title = stringResource(id = R.string.verify_password),
            isShowEndIcon = false,
            isShowBack = true,
            onBackPressed = {
                navController.popBackStack()
            },
            titleSize = 24.sp
        )
        CommonTextViewSize14(
            modifier = modifier
                .padding(top = 100.dp)
                .padding(horizontal = 4.dp)
                .alpha(0.5f),
            text = stringResource(id = R.string.verification_instructions),
            color = mateBlack
        )
        // Only a full six-character code is stored. Shorter input clears emailOTP.
        OTPTextField { otpText ->
            if (otpText.length == 6) {
                emailOTP = otpText
            } else {
                emailOTP = ""
            }
        }
        // The Continue button shows a spinner while isLoading is true, and isLoading follows the
        // verification LOADING state.
        AppThemeButton(modifier = modifier
            .padding(top = 32.dp)
            .fillMaxWidth(),
            loading = isLoading,
            content = stringResource(id = R.string._continue),
            onClick = {
                isError = emailOTP.toNonNullString() == "" && emailOTP.length < 6
                if (!isError) {
                    keyboardController?.hide()
                    callVerificationCodeApi = true
                    // Verifies by email: the second code argument stays empty and the
                    // six-character code goes in the last position.
                    baseViewModel.verifyForgotPasswordCode(
                        userId, "email", "", emailOTP
                    )
                }
            })
        CommonTextViewSize14(
            modifier = modifier
                .padding(top = 32.dp)
                .fillMaxWidth()
                .clickable(
                    indication = null,
                    interactionSource = interactionSource
                ) {
                    // The flag is raised before the request so the LOADING, SUCCESS or ERROR that
                    // follows is handled by the block at the top.
                    resendOtp = true
                    baseViewModel.callForgotPassword(emailAddress)
                }
                .fillMaxWidth(),
            text = stringResource(id = R.string.re_send_code),
            color = primaryColor,
            fontFamily = gilroyMediumBoldFont
        )
    }
    // isError is cleared once the toast is shown, so it is raised once per click.
    if (isError) {
        LocalContext.current.showCustomToast(
            stringResource(id = R.string.please_enter_verification_code)
        )
        isError = false
    }
}


/**
 * Sends a verification request with an empty user id and reports true on SUCCESS and false on
 * ERROR, on an unknown status or on a null status.
 */
@Composable
fun verifyOtp(
    verifyType: String,
    otp: String = "",
    emailOtp: String = "",
    baseViewModel: BaseViewModel,
    onApiResult: (Boolean) -> Unit,
) {
    // This is the same state VerifyCode reads, so a result already present on entry is skipped.
    val staleResult = remember { baseViewModel.verifyForgotPasswordCode.value }
    val verifyForgotPasswordCode = baseViewModel.verifyForgotPasswordCode.observeAsState().value
    // Keyed on Unit, the request is sent once when this composable enters composition, not on each
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        baseViewModel.verifyForgotPasswordCode("", verifyType, otp, emailOtp)
    }
    // The identity check treats any new result object as fresh, even if its content equals the old
    // one. onApiResult runs during composition, so it runs again on every recomposition while the
    // same result is held.
    verifyForgotPasswordCode?.takeIf { it !== staleResult }?.let { codeResult ->
        when (codeResult.status) {
            Status.LOADING -> {}
            Status.SUCCESS -> {
                onApiResult(true)
            }

            Status.ERROR -> {
                onApiResult(false)
                LocalContext.current.showCustomToast(codeResult.message.toNonNullString())

            }

            else -> {
                // Covers a null status or any other state, which is reported as a failure without
                // a toast.
                onApiResult(false)
            }
        }
    }

}
