/*
 * Shows a sign-up verification screen where the saved user confirms a phone number, an email
 * address or both with six-digit codes. Which of these appear depends on the site setting's verify
 * type and the user's verify flags. Compose state flags drive the network work: setting sendOtp,
 * sendEmailOtp, updatePhoneNumber or callVerifyOtp activates a block at the end of the Scaffold,
 * which starts a BaseViewModel call in a LaunchedEffect and then reads the observed LiveData
 * result on each recomposition. A phone send first saves the edited number through
 * callUpdateUserProfile and only then requests the code. Each successful check saves the returned
 * user, and when enough checks finish the screen navigates on with the back stack cleared.
 */
package com.alvarix.ui.verify_email

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.User
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextField1
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.CommonTextViewSize24
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.OTPTextField
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.Cyan
import com.alvarix.ui.theme.GilroyMediumBoldFont
import com.alvarix.ui.theme.GilroySemiFont
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.Red
import com.alvarix.ui.theme.White
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.keyboardController
import com.alvarix.utils.showCustomToast
import java.util.HashMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.alvarix.utils.Resource as LoadingState

/**
 * Expects a user already saved in preferences, whose id, username and verify flags seed the state.
 * pageType 2 selects the phone keyboard, the 8-character minimum and the phone wording of the
 * hint. isFromScreen "create_account" installs a back handler that logs out.
 */
@Composable
fun VerifyEmailScreen(
    navController: NavHostController? = null,
    modifier: Modifier = Modifier,
    pageType: Int = 0,
    phoneNumber: String,
    isFromScreen: String,
    baseViewModel: BaseViewModel = hiltViewModel(),
) {
    // The same preferences store is read again by isEmailNotVerified and
    // isMobileNumberNotVerified, so saving a user here changes which sections those functions
    // report as pending.
    val myPreferences = MyApp.getOurInstance().myPreferences
    // Only when arriving from account creation does a system back press clear the saved user
    // before popping the previous route.
    if (isFromScreen.toNonNullString() == "create_account") {
        BackHandler {
            Log.e("VerifyEmailScreen", "BackHandler ")
            myPreferences.logout()
            navController?.popBackStack()
        }
    }
    var isError by remember { mutableStateOf(false) }
    var isEmailError by remember { mutableStateOf(false) }
    var isLoading by remember { mutableStateOf(false) }
    // remember keeps the first value, so a later change to the saved username does not refresh
    // this field.
    var emailText by remember { mutableStateOf(myPreferences.getLoggedInUser()?.username.toNonNullString()) }
    // Starts from the phoneNumber argument; an edited number reaches the server only through the
    // profile update started by Send code.
    var phoneText by remember { mutableStateOf(phoneNumber) }

    var verificationCode by remember { mutableStateOf("") }
    var verificationCodeEmail by remember { mutableStateOf("") }
    var isEnableEmailButton by remember { mutableStateOf(false) }
    var isEnablePhoneButton by remember { mutableStateOf(false) }
    // Request flags: while one is true, its matching block after the Column starts the API call
    // once and consumes the result, then resets the flag.
    var sendOtp by remember { mutableStateOf(false) }
    var sendEmailOtp by remember { mutableStateOf(false) }
    var updatePhoneNumber by remember { mutableStateOf(false) }
    var callVerifyOtp by remember { mutableStateOf(false) }
    var callVerifyOtpEmail by remember { mutableStateOf(false) }
    // false locks the matching Send code button and replaces its text with the countdown.
    var clickEnabled by remember { mutableStateOf(true) }
    var clickEnabledEmail by remember { mutableStateOf(true) }
    var openNextScreen by remember { mutableStateOf(false) }
    var showError by remember { mutableStateOf(false) }
    var isVerifiedPhone by remember { mutableStateOf(false) }
    var isVerifiedEmail by remember { mutableStateOf(false) }

    // These observed results are null until the view model posts its first value, and the handling
    // blocks skip null.
    val sendVerifyOtp by baseViewModel.sendOtpApi.observeAsState()
    val sendVerifyOtpEmail by baseViewModel.sendOtpApiEmail.observeAsState()

    val focusRequester = remember { FocusRequester() }

    // Both the phone and the email checks post to this one response; verificationType records
    // which check the current response belongs to.
    val verifyCodeResponse by baseViewModel.verifyForgotPasswordCode.observeAsState()
    val keyboardController = keyboardController()

    // Seconds shown in the button text while sending is locked.
    var timeLeft by remember { mutableIntStateOf(30) } // 30 seconds timer
    var timeLeftEmail by remember { mutableIntStateOf(30) } // 30 seconds timer

    val siteSetting = myPreferences.getSiteSetting()

    // Without a site setting or verify type this starts true; otherwise it is true only for
    // "both", ignoring case.
    var findIsVerifyPhoneEmail =
        if (siteSetting?.signup_verify_type != null) siteSetting.signup_verify_type.equals(
            "both",
            true
        ) else true
    var isFirstTime by remember { mutableStateOf(true) }
    // Recomputed on each composition, but only its first value matters because it seeds
    // fromVerifyType through remember. Example: type "both" with both flags "false" gives true, so
    // the count starts at 0 and needs two successes; any other case starts at 1, so a single
    // success reaches 2.
    findIsVerifyPhoneEmail =
        findIsVerifyPhoneEmail && (myPreferences.getLoggedInUser()?.phone_verify.equals(
            "false",
            true
        ) && myPreferences.getLoggedInUser()?.email_verify.equals("false", true))

    // Number of finished verifications; the next screen opens once it reaches 2
    var fromVerifyType by remember { mutableIntStateOf(if (findIsVerifyPhoneEmail) 0 else 1) }
    // 1 = phone, 2 = email
    var verificationType by remember { mutableIntStateOf(0) }

    // Sets callVerifyOtp before the call so the response block at the end reacts to the result.
    // "phone" maps to 1 and "email" to 2; anything else gives 0, which marks neither section
    // verified but is still counted on success.
    fun executeVerifyOtp(code: String, type: String) {
        callVerifyOtp = true
        verificationType = if (type == "phone") 1 else {
            if (type == "email") 2 else 0
        }
        baseViewModel.verifyForgotPasswordCode(
            "${myPreferences.getLoggedInUser()?.id}", type, code, code
        )
    }

    // Runs once on first composition and requests codes automatically for each pending section
    // that already has a value, for example a non-empty phone number with phone pending sets
    // sendOtp.
    LaunchedEffect(Unit) {
        sendOtp = phoneText.toNonNullString() != "" && isMobileNumberNotVerified()
        sendEmailOtp = emailText.toNonNullString() != "" && isEmailNotVerified()
        isFirstTime = false
    }

    // Keyed on a remembered requester, so it runs once; the keyboard is shown 300 ms after focus
    // is requested.
    LaunchedEffect(focusRequester) {
        focusRequester.requestFocus()
        delay(300)
        keyboardController?.show()
    }

    // Keyed on the flag, so it restarts at 30 whenever clickEnabled flips either way, and also
    // once at start. It also re-enables the phone button when it reaches 0.
    LaunchedEffect(!clickEnabled) {
        // A restart cancels the running loop, so the count always begins again from 30.
        timeLeft = 30
        while (timeLeft > 0) {
            delay(1000)
            timeLeft -= 1
        }
        // Stepping down by 1 from 30, the loop can only end at exactly 0, so this re-enables the
        // button about 30 seconds after the last restart.
        if (timeLeft == 0) {
            clickEnabled = true
        }
    }

    // Same countdown for the email Send code button, keyed on clickEnabledEmail.
    LaunchedEffect(!clickEnabledEmail) {
        timeLeftEmail = 30
        while (timeLeftEmail > 0) {
            delay(1000)
            timeLeftEmail -= 1
        }
        if (timeLeftEmail == 0) {
            clickEnabledEmail = true
        }
    }

    val scope = rememberCoroutineScope()

    // Hint under the phone field: the changed-number warning when showError is set, otherwise
    // phone or email wording chosen by pageType.
    val labelMessage =
        if (showError) {
            stringResource(R.string.it_seems_you_have_changed_mobile_number_after_otp_sent_please_send_otp_again_to_verify)
        } else if (pageType == 2) {
            stringResource(R.string.a_verification_code_has_been_sent_to_this_phone_number)
        } else {
            stringResource(R.string.a_verification_code_has_been_sent_to_this_email)
        }

    // Navigation runs during composition, so the flag is cleared first to keep a recomposition
    // from navigating twice. The tutorial comes first unless the intro was skipped, then the
    // postcode instruction when no postcode is saved, else home; popUpTo(0) clears the back stack.
    if (openNextScreen) {
        openNextScreen = false
        if (!myPreferences.isIntroSkipped()) {
            navController?.navigate(NavigationItem.APP_TUTORIAL.route) { popUpTo(0) }
        } else {
            if (myPreferences.getCurrentPostcode() == null) {
                navController?.navigate(NavigationItem.POST_CODE_INSTRUCTION.route) { popUpTo(0) }
            } else {
                navController?.navigate(NavigationItem.HOMEPAGE.route) { popUpTo(0) }
            }
        }
    }

    val context = LocalContext.current

    // Holds the form column followed by the request-handling blocks, which draw nothing but run
    // their effects during composition.
    Scaffold(modifier = modifier.background(White)) { paddingValues ->
        Column(
            modifier = modifier
                .padding(paddingValues)
                .fillMaxSize()
                .padding(20.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // Runs on every composition. When neither check is pending and a phone number is
            // present, the next screen opens.
            if (!isEmailNotVerified() && !isMobileNumberNotVerified() && phoneText.toNonNullString() != "") {
                // This is set after the navigation check above has already run, so the navigation
                // happens on the next recomposition.
                openNextScreen = true
            }

            // Shown while the phone check is pending; a successful phone check saves a user whose
            // phone_verify is no longer "false", which hides this section.
            if (isMobileNumberNotVerified()) {
                Column {
                    CommonTextViewSize24(
                        text = stringResource(R.string.verify_phone_number),
                        fontSize = 20.sp,
                        fontWeight = FontWeight(600),
                        textAlign = TextAlign.Start,
                        fontFamily = GilroySemiFont
                    )
                    MarginVertical(20)
                    CommonTextViewSize16(
                        text = stringResource(R.string.phone_number),
                        fontWeight = FontWeight(500),
                        color = MateBlack,
                        fontFamily = GilroyMediumBoldFont
                    )
                    MarginVertical(10)
                    CommonTextField1(
                        modifier = modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .background(OffWhite, RoundedCornerShape(40.dp))
                            .padding(vertical = 0.dp),
                        hint = stringResource(R.string.enter_phone_number),
                        value = phoneText,
                        singleLine = true,
                        fontSize = 12.sp,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = if (pageType == 2) KeyboardType.Phone else KeyboardType.Email
                        ),
                        shape = RoundedCornerShape(40.dp),
                        onValueChange = { phoneText = it }
                    )
                    if (isError && phoneText.isEmpty()) {
                        ErrorTextView(stringResource(R.string.enter_phone_number))
                    }
                    if (isError && pageType == 2 && phoneText.isNotEmpty() && phoneText.length < 8 || phoneText.length > 13) {
                        ErrorTextView(stringResource(R.string.please_enter_valid_mobile_number))
                    }
                    MarginVertical(10)
                    // The label appears only after a phone code was sent successfully.
                    if (isEnablePhoneButton) {
                        CommonTextViewSize14(
                            modifier = modifier.alpha(0.5f),
                            text = labelMessage,
                            color = if (showError) Red else MateBlack
                        )
                    }
                    MarginVertical(10)
                    // The spinner shows during both the profile update and the send that follows
                    // it.
                    AppThemeButton(
                        onClick = {
                            if (clickEnabled) {
                                // Empty, longer than 13, or shorter than 8 with pageType 2 sets
                                // isError. Otherwise the profile update starts, and the send
                                // follows from its success callback. Example: "12345" with
                                // pageType 0 passes, since the minimum applies only to pageType 2.
                                if (phoneText.isEmpty() || (pageType == 2 && phoneText.length < 8) || phoneText.length > 13) {
                                    isError = true
                                } else {
                                    isError = false
                                    showError = false
                                    verificationCode = ""
                                    updatePhoneNumber = true
                                }
                            }
                        },
                        text = if (clickEnabled) stringResource(R.string.send_code) else "Send again in $timeLeft seconds",
                        modifier = modifier
                            .alpha(1f)
                            .align(Alignment.CenterHorizontally)
                            .clickable(enabled = clickEnabled) {},
                        backgroundColor = Cyan,
                        isLoading = sendOtp || updatePhoneNumber,
                        enabled = clickEnabled
                    )
                    // The typed code goes to verificationCode; the Verify button below enables
                    // only at exactly 6 characters.
                    OTPTextField(
                        focusRequester = focusRequester,
                        onOtpChange = { verificationCode = it }
                    )
                    MarginVertical(30)
                    // Once isVerifiedPhone is true, clicks do nothing. The loading flag
                    // callVerifyOtp is shared, so both Verify buttons spin while either check
                    // runs.
                    AppThemeButton(
                        onClick = {
                            if (!isVerifiedPhone) {
                                executeVerifyOtp(verificationCode, "phone")
                            }
                        },
                        text = if (isVerifiedPhone) "Verified Phone" else "Verify Phone Number",
                        modifier = modifier.align(Alignment.CenterHorizontally),
                        isLoading = callVerifyOtp,
                        enabled = verificationCode.length == 6
                    )
                    MarginVertical(10)
                }
            }

            // Parallels the phone section, but Send code sets sendEmailOtp directly with no
            // profile update. callSendOtpApiEmail takes no arguments, so emailText is only checked
            // for emptiness here.
            if (isEmailNotVerified()) {
                Column {
                    CommonTextViewSize24(
                        text = stringResource(R.string.email),
                        fontSize = 20.sp,
                        fontWeight = FontWeight(600),
                        textAlign = TextAlign.Start,
                        fontFamily = GilroySemiFont
                    )
                    MarginVertical(20)
                    CommonTextViewSize16(
                        text = stringResource(R.string.email),
                        fontWeight = FontWeight(500),
                        color = MateBlack,
                        fontFamily = GilroyMediumBoldFont
                    )
                    MarginVertical(10)
                    CommonTextField1(
                        modifier = modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .background(OffWhite, RoundedCornerShape(40.dp))
                            .padding(vertical = 0.dp),
                        hint = stringResource(R.string.enter_email),
                        value = emailText,
                        singleLine = true,
                        fontSize = 12.sp,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                        shape = RoundedCornerShape(40.dp),
                        onValueChange = { emailText = it }
                    )
                    if (isEmailError && emailText.isEmpty()) {
                        ErrorTextView(stringResource(R.string.enter_email))
                    }
                    MarginVertical(10)
                    if (isEnableEmailButton) {
                        CommonTextViewSize14(
                            modifier = modifier.alpha(0.5f),
                            text = stringResource(R.string.a_verification_code_has_been_sent_to_this_email),
                            color = MateBlack
                        )
                    }
                    MarginVertical(10)
                    AppThemeButton(
                        onClick = {
                            if (clickEnabledEmail) {
                                // An empty email only sets the error flag, which shows the message
                                // below the field and keeps the send block inactive.
                                if (emailText.isEmpty()) {
                                    isEmailError = true
                                } else {
                                    isEmailError = false
                                    verificationCodeEmail = ""
                                    sendEmailOtp = true
                                }
                            }
                        },
                        text = if (clickEnabledEmail) stringResource(R.string.send_code) else "Send again in $timeLeftEmail seconds",
                        modifier = modifier
                            .alpha(1f)
                            .align(Alignment.CenterHorizontally)
                            .clickable(enabled = clickEnabledEmail) {},
                        backgroundColor = Cyan,
                        isLoading = sendEmailOtp,
                        enabled = clickEnabledEmail
                    )
                    OTPTextField(
                        focusRequester = focusRequester,
                        onOtpChange = { verificationCodeEmail = it }
                    )
                    MarginVertical(30)
                    AppThemeButton(
                        onClick = {
                            if (!isVerifiedEmail) {
                                executeVerifyOtp(verificationCodeEmail, "email")
                            }
                        },
                        text = if (isVerifiedEmail) "Verified Email" else "Verify Email Address",
                        modifier = modifier.align(Alignment.CenterHorizontally),
                        isLoading = callVerifyOtp,
                        enabled = verificationCodeEmail.length == 6
                    )
                    MarginVertical(10)
                }
            }

            MarginVertical(50)
            // Logs out and pops whatever isFromScreen was, unlike the back handler, which applies
            // only to "create_account".
            CommonTextViewSize16(
                modifier = modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(16.dp)
                    .clickable {
                        myPreferences.logout()
                        navController?.popBackStack()
                    },
                text = "Back to Sign in",
                color = PrimaryColor,
                fontFamily = GilroySemiFont,
                textDecoration = TextDecoration.Underline
            )
        }

        // LaunchedEffect keyed on the flag fires the send once per entry, and the block leaves
        // composition when the flag turns false, so each new true value starts a new call. Setting
        // clickEnabledEmail false here also restarts the countdown effect.
        if (!isEmailError && sendEmailOtp) {
            LaunchedEffect(sendEmailOtp) {
                baseViewModel.callSendOtpApiEmail()
            }
            clickEnabledEmail = false
            if (sendVerifyOtpEmail != null) {
                when (sendVerifyOtpEmail?.status) {
                    LoadingState.Status.LOADING -> {}

                    // The label appears, the request flag and typed code are cleared, and a
                    // success toast shows.
                    LoadingState.Status.SUCCESS -> {
                        isEnableEmailButton = true
                        sendEmailOtp = false
                        verificationCodeEmail = ""
                        // A separate 30-second re-enable runs alongside the countdown effect.
                        scope.launch {
                            delay(30000L)
                            clickEnabledEmail = true
                        }
                        LocalContext.current.showCustomToast(stringResource(R.string.otp_send_successfully))
                    }

                    // The request flag is cleared and the server message is shown, while the Send
                    // code button stays locked until a countdown re-enables it.
                    LoadingState.Status.ERROR -> {
                        sendEmailOtp = false
                        LocalContext.current.showCustomToast(sendVerifyOtpEmail?.message.toNonNullString())
                    }

                    else -> {
                        // Any other status only ends the request.
                        sendEmailOtp = false
                    }
                }
            }
        }

        // Phone counterpart of the email block above; pageType is passed to the send call.
        if (!isError && sendOtp) {
            LaunchedEffect(sendOtp) {
                baseViewModel.callSendOtpApi(pageType)
            }
            clickEnabled = false
            if (sendVerifyOtp != null) {
                when (sendVerifyOtp?.status) {
                    LoadingState.Status.LOADING -> {}

                    LoadingState.Status.SUCCESS -> {
                        isEnablePhoneButton = true
                        sendOtp = false
                        showError = false
                        verificationCode = ""
                        scope.launch {
                            delay(30000L)
                            clickEnabled = true
                        }
                        LocalContext.current.showCustomToast(stringResource(R.string.otp_send_successfully))
                    }

                    LoadingState.Status.ERROR -> {
                        sendOtp = false
                        LocalContext.current.showCustomToast(sendVerifyOtp?.message.toNonNullString())
                    }

                    else -> {
                        sendOtp = false
                    }
                }
            }
        }

        // While the flag is true, callUpdateUserProfile stays in composition and posts the update
        // once. Its callback clears the flag, and a non-null user then sets sendOtp, which starts
        // the phone send block. A null user after an error or other status ends the chain without
        // a send.
        if (updatePhoneNumber) {
            val map = HashMap<String, String>()
            map["phone_number"] = phoneText
            callUpdateUserProfile(map, baseViewModel, { user ->
                updatePhoneNumber = false
                if (user != null) {
                    sendOtp = true
                }
            }, myPreferences)
        }

        // Guarded by callVerifyOtp, so a response left in the LiveData after a finished check is
        // not handled again until the next Verify click.
        if (callVerifyOtp && verifyCodeResponse != null) {
            when (verifyCodeResponse?.status) {
                LoadingState.Status.LOADING -> {}

                LoadingState.Status.SUCCESS -> {
                    // Marks the matching section verified and counts one finished check. Example:
                    // with type "both" the count starts at 0, a phone success makes it 1, and an
                    // email success makes it 2, which opens the next screen.
                    if (verifyCodeResponse?.data != null) {
                        if (verificationType == 1) {
                            isVerifiedPhone = true
                            callVerifyOtp = false
                        } else if (verificationType == 2) {
                            isVerifiedEmail = true
                            callVerifyOtp = false
                        }
                        fromVerifyType += 1
                        // The saved user carries the new verify flags, so the two check functions
                        // hide the verified section and may trigger the navigation check in the
                        // Column.
                        myPreferences.saveLoggedInUser(verifyCodeResponse?.data)
                        if (fromVerifyType == 2) {
                            openNextScreen = true
                            callVerifyOtp = false
                            openNextScreen = true
                        }
                    }
                }

                // The request flag is cleared so the Verify buttons stop loading, and the server
                // message is shown.
                LoadingState.Status.ERROR -> {
                    callVerifyOtp = false
                    LocalContext.current.showCustomToast(verifyCodeResponse?.message.toNonNullString())
                }

                else -> {
                    callVerifyOtp = false
                }
            }
        }
    }
}

/**
 * A one-shot request as a composable: LaunchedEffect(Unit) posts the update once per entry into
 * composition, and the result is read on every recomposition. The caller must stop composing it
 * from within onApiResult, as VerifyEmailScreen does by clearing updatePhoneNumber; otherwise each
 * recomposition with a settled status calls the callback again.
 */
@Composable
fun callUpdateUserProfile(
    params: HashMap<String, String>,
    baseViewModel: BaseViewModel,
    onApiResult: (User?) -> Unit,
    myPreferences: MyPreferences
) {
    val updateProfile by baseViewModel.updateProfile.observeAsState()
    LaunchedEffect(Unit) {
        baseViewModel.callUpdateProfile(params)
    }
    if (updateProfile != null) {
        when (updateProfile?.status) {
            LoadingState.Status.LOADING -> {}

            LoadingState.Status.SUCCESS -> {
                // The user is saved before the callback, so code run by the callback already reads
                // the updated preferences.
                myPreferences.saveLoggedInUser(updateProfile?.data)
                onApiResult(updateProfile?.data)
            }

            LoadingState.Status.ERROR -> {
                onApiResult(null)
                LocalContext.current.showCustomToast(updateProfile?.message.toNonNullString())
            }

            else -> {
                onApiResult(null)
            }
        }
    }
}

/**
 * True only when the verify type is "mail" or "both" and the saved user's email_verify is "false",
 * all ignoring case; a missing setting, type, user or flag gives false. Example: type "Phone"
 * always gives false here.
 */
fun isEmailNotVerified(): Boolean {
    val myPreferences = MyApp.getOurInstance().myPreferences
    if (myPreferences.getSiteSetting()?.signup_verify_type?.toNonNullString()
            .equals("mail", true)
        && myPreferences.getLoggedInUser()?.email_verify.equals("false", true)
    ) {
        return true // Email is not verified
    }

    if (myPreferences.getSiteSetting()?.signup_verify_type?.toNonNullString()
            .equals("both", true)
        && myPreferences.getLoggedInUser()?.email_verify.equals("false", true)
    ) {
        return true
    }

    return false
}

/**
 * Mirrors isEmailNotVerified with "phone" and phone_verify, so a "both" type can make both
 * functions true at once.
 */
fun isMobileNumberNotVerified(): Boolean {
    val myPreferences = MyApp.getOurInstance().myPreferences
    if (myPreferences.getSiteSetting()?.signup_verify_type?.toNonNullString()
            .equals("phone", true)
        && myPreferences.getLoggedInUser()?.phone_verify.equals("false", true)
    ) {
        return true // Phone number is not verified
    }

    if (myPreferences.getSiteSetting()?.signup_verify_type?.toNonNullString()
            .equals("both", true)
        && myPreferences.getLoggedInUser()?.phone_verify.equals("false", true)
    ) {
        return true
    }

    return false
}
