/*
 * Shows a bottom sheet that sends a one-time code to an email address or, when pageType is 2, to a
 * phone number, and then verifies the six-character code the user types. Work is driven by boolean
 * state flags read during composition: sendOtp starts the send request, updatePhoneNumber first
 * saves a changed phone number to the profile, callVerifyOtp starts the verify request, and
 * checkAndCallApi keeps the verify result watched. Both requests go through the shared
 * BaseViewModel, and their LiveData results are observed as state, so each status change
 * recomposes the sheet and moves the flow on. A successful verification saves the returned user
 * and closes the sheet with a true result.
 */
package com.alvarix.ui.verify_email

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alvarix.R
import com.alvarix.base.BaseBottomSheetDialog
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.OTPTextField
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.Cyan
import com.alvarix.ui.theme.GilroyMediumBoldFont
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.utils.keyboardController
import com.alvarix.utils.showCustomToast
import com.alvarix.utils.Status
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.HashMap
import kotlin.time.Duration.Companion.seconds

/**
 * A pageType of 2 switches the labels, keyboard and request type to phone, and any other value
 * means email; a pageType of 1 also makes the field read-only. inputString only seeds the field on
 * first composition, because remember keeps the first value.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VerifyEmailDialog(
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    onDismiss: () -> Unit = {},
    onDismissResult: (Boolean) -> Unit = {},
    pageType: Int = 0,
    inputString: String = "",
    baseViewModel: BaseViewModel = hiltViewModel(),
) {
    val myPreferences = MyApp.myPreferences
    var isError by remember { mutableStateOf(false) }
    // Set when a verify request is issued and cleared on SUCCESS or ERROR, while LOADING leaves it
    // set; the result handling below runs only while it is true.
    var checkAndCallApi by remember { mutableStateOf(false) }
    var emailText by remember { mutableStateOf(inputString) }
    var verificationCode by remember { mutableStateOf("") }
    var isEnableEmailButton by remember { mutableStateOf(false) }
    var sendOtp by remember { mutableStateOf(false) }
    var updatePhoneNumber by remember { mutableStateOf(false) }
    var callVerifyOtp by remember { mutableStateOf(false) }
    // False while a send is pending and for 30 seconds after a successful send; it also keys the
    // countdown effect.
    var clickEnabled by remember { mutableStateOf(true) }
    var isVerified by remember { mutableStateOf(false) }
    var showError by remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    var message by remember { mutableStateOf("") }
    // Starts at 30 to match the 30-second re-enable delay in the send success branch.
    var timeLeft by remember { mutableIntStateOf(30) }
    val sendOtpResponse by baseViewModel.sendOtpApi.observeAsState()
    val verifyOtpResponse by baseViewModel.verifyForgotPasswordCode.observeAsState()
    val context = LocalContext.current
    val keyboardController = keyboardController()

    val title = if (pageType == 2) {
        stringResource(id = R.string.verify_phone_number)
    } else {
        stringResource(id = R.string.verify_email_address)
    }

    val label = if (pageType == 2) {
        stringResource(id = R.string.mobile_number)
    } else {
        stringResource(id = R.string.email_address)
    }

    val labelHint = if (pageType == 2) {
        stringResource(id = R.string.enter_phone_number)
    } else {
        stringResource(id = R.string.enter_email)
    }

    // showError replaces the code-sent notice with a request to send again; it is set when
    // verification finds a changed phone number and cleared when Send is pressed with a changed
    // number.
    val labelMessage = if (showError) {
        stringResource(id = R.string.it_seems_you_have_changed_mobile_number_after_otp_sent_please_send_otp_again_to_verify)
    } else {
        if (pageType == 2) {
            stringResource(id = R.string.a_verification_code_has_been_sent_to_this_phone_number)
        } else {
            stringResource(id = R.string.a_verification_code_has_been_sent_to_this_email)
        }
    }

    // Countdown shown on the send button while sending is disabled
    LaunchedEffect(!clickEnabled) {
        // The key is a boolean, so the effect restarts each time clickEnabled flips, in either
        // direction, cancelling any running count; while disabled, the label then counts down from
        // 30 to 0 over about 30 seconds.
        timeLeft = 30
        while (timeLeft > 0) {
            delay(1000L)
            timeLeft--
        }
    }

    // Entered when Send is pressed with a phone number that differs, ignoring case, from the saved
    // user's. Only a non-null user passed to the callback is saved locally and hands over to
    // sendOtp, so the code goes to the number now on file.
    if (updatePhoneNumber) {
        val params = HashMap<String, String>()
        params["phone_number"] = emailText

        callUpdateUserProfile(params, baseViewModel, { user ->
            if (user != null) {
                myPreferences.saveLoggedInUser(user)
                sendOtp = true
                updatePhoneNumber = false
            }
        }, myPreferences)
    }

    LaunchedEffect(Unit) {
        // Sends a code once, on first display, when the field was seeded with a value.
        sendOtp = emailText.toNonNullString() != ""
    }

    if (callVerifyOtp) {
        // If the phone field no longer matches the saved number, the code went to a different
        // number, so no request is made: the changed-number message is shown and Send is
        // re-enabled.
        if (pageType == 2 &&
            !emailText.equals(myPreferences.getLoggedInUser()?.phone_number, true)
        ) {
            showError = true
            clickEnabled = true
            callVerifyOtp = false
        } else {
            val loggedInUser = myPreferences.getLoggedInUser()
            // The code goes in the third argument for phone and the fourth for email, and the
            // other argument is left empty.
            baseViewModel.verifyForgotPasswordCode(
                loggedInUser?.id.toString(),
                if (pageType == 2) "phone" else "email",
                if (pageType == 2) verificationCode else "",
                if (pageType != 2) verificationCode else ""
            )
            // Setting checkAndCallApi starts the watch below, and clearing callVerifyOtp stops the
            // request from repeating on the next recomposition.
            checkAndCallApi = true
            callVerifyOtp = false
        }
    }

    if (checkAndCallApi && verifyOtpResponse != null) {
        when (verifyOtpResponse?.status) {
            Status.LOADING -> {
            }

            Status.SUCCESS -> {
                // A SUCCESS without data only stops the watch, and the sheet stays open.
                if (verifyOtpResponse?.data != null) {
                    myPreferences.saveLoggedInUser(verifyOtpResponse!!.data)
                    isVerified = true
                    onDismissResult(true)
                    onDismiss.invoke()
                }
                checkAndCallApi = false
            }

            Status.ERROR -> {
                checkAndCallApi = false
                LocalContext.current.showCustomToast(verifyOtpResponse?.message.toNonNullString())
            }

            else -> {
            }
        }
    }

    if (!isError && sendOtp) {
        // Because the effect sits inside the condition, it leaves composition when sendOtp turns
        // false. It is launched again the next time sendOtp turns true, so each send makes one API
        // call instead of one per recomposition.
        LaunchedEffect(sendOtp) {
            baseViewModel.callSendOtp(if (pageType == 2) "phone" else "email")
        }
        // This runs during composition on every pass while a send is pending, so Send stays
        // disabled.
        clickEnabled = false
        if (sendOtpResponse != null) {
            when (sendOtpResponse?.status) {
                Status.LOADING -> {
                }

                Status.SUCCESS -> {
                    isEnableEmailButton = true
                    sendOtp = false
                    // The coroutine belongs to the composable's remembered scope, so it is
                    // cancelled if the sheet leaves composition before the 30 seconds pass.
                    coroutineScope.launch {
                        delay(30.seconds)
                        clickEnabled = true
                    }
                    LocalContext.current.showCustomToast(stringResource(id = R.string.otp_send_successfully))
                }

                Status.ERROR -> {
                    sendOtp = false
                    clickEnabled = true
                    LocalContext.current.showCustomToast(sendOtpResponse?.message.toNonNullString())
                }

                else -> {
                    // Any other status, including a null one, ends the pending send.
                    sendOtp = false
                }
            }
        }
    }

    BaseBottomSheetDialog(header = title, onDismiss = onDismiss) {
        Column {
            CommonTextViewSize14(
                modifier = modifier.fillMaxWidth(), label,
                fontWeight = FontWeight(500),
                textAlign = TextAlign.Start
            )
            MarginVertical(size = 10)

            val shape = RoundedCornerShape(40.dp)
            val textStyle = TextStyle(
                color = MateBlack,
                fontWeight = FontWeight(400),
                fontFamily = GilroyMediumBoldFont
            )
            OutlinedTextField(
                value = emailText,
                onValueChange = { emailText = it },
                modifier = modifier.fillMaxWidth().background(OffWhite, shape),
                readOnly = pageType == 1,
                textStyle = textStyle,
                placeholder = {
                    Text(
                        text = labelHint,
                        modifier = modifier.alpha(0.5f),
                        color = MateBlack,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400)
                    )
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = if (pageType == 2) KeyboardType.Phone else KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                singleLine = true,
                shape = shape,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = PrimaryColor,
                    unfocusedBorderColor = OffWhite
                )
            )
            if (isError && emailText.isEmpty()) {
                ErrorTextView(labelHint)
            }
            // && binds tighter than ||, so a phone number longer than 13 characters shows this
            // error at once. A short one shows it only while isError is true: pressing Send on an
            // empty field and then typing 12345 shows it until Send is pressed again.
            if (isError && pageType == 2 && emailText.isNotEmpty() && emailText.length < 8 ||
                emailText.length > 13 && pageType == 2
            ) {
                ErrorTextView(stringResource(id = R.string.please_enter_valid_mobile_number))
            }
            MarginVertical(size = 10)
            // Shown only after a successful send.
            if (isEnableEmailButton) {
                CommonTextViewSize14(modifier = modifier.alpha(0.5f), labelMessage)
            }
            MarginVertical(size = 10)

            val sendButtonModifier = modifier.alpha(1.0f)
                .align(Alignment.CenterHorizontally)
                .clickable(enabled = clickEnabled) {}
            // For example, with timeLeft at 12 the label reads "Send again in 12 seconds".
            val sendButtonName = if (clickEnabled) {
                stringResource(id = R.string.send_code)
            } else {
                "Send again in " + timeLeft + " seconds"
            }
            AppThemeButton(
                onClick = {
                    if (clickEnabled) {
                        // isError is only recomputed here, so it stays true after the user starts
                        // typing until the next press.
                        isError = emailText.isEmpty()
                        if (!isError) {
                            // A changed phone number goes through the profile update before any
                            // code is sent.
                            if (pageType == 2 &&
                                !emailText.equals(myPreferences.getLoggedInUser()?.phone_number, true)
                            ) {
                                showError = false
                                updatePhoneNumber = true
                            } else {
                                sendOtp = true
                                // Clearing the code held here disables Verify until six characters
                                // are entered again.
                                verificationCode = ""
                            }
                        }
                    }
                },
                buttonName = sendButtonName,
                buttonWidth = sendButtonModifier,
                containerColor = Cyan,
                isEnable = sendOtp,
                enable = clickEnabled
            )
            MarginVertical(size = 25)
            // Reaching six characters hides the keyboard and starts verification at once, the same
            // as pressing Verify.
            OTPTextField(
                onValueChanged = { code ->
                    verificationCode = code
                    if (verificationCode.length == 6) {
                        keyboardController?.hide()
                        callVerifyOtp = true
                    }
                }
            )

            MarginVertical(size = 30)

            val alignModifier = modifier.align(Alignment.CenterHorizontally)

            // Verify is enabled only when exactly six characters have been entered.
            val enabled = verificationCode.length == 6
            val isEnable = checkAndCallApi
            val button = if (pageType == 2) "Verify Phone Number" else "Verify Email Address"
            AppThemeButton(
                onClick = {
                    if (verificationCode.length == 6) {
                        keyboardController?.hide()
                        callVerifyOtp = true
                    } else {
                        context.showCustomToast("Please enter verification code")
                    }
                },
                buttonName = button,
                buttonWidth = alignModifier,
                isEnable = isEnable,
                enable = enabled
            )
            MarginVertical(size = 30)
        }
    }
}
