/*
 * Renders a scrollable Compose sign-up form that collects name, email, mobile number, password
 * and, when saved preferences allow it, a referral code. It checks the fields locally before
 * calling the view model's sign-up request. Local flags link the button tap, the observed sign-up
 * LiveData and a later navigation step that runs on a following recomposition. After success, it
 * stores the returned user and chooses a destination from the site's sign-up verification type. A
 * small NavHostController extension opens the login screen and drops the sign-up route from the
 * back stack.
 */
package com.alvarix.ui.create_account

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.OutlinedTextFieldDefaults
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.CommonTextField
import com.alvarix.ui.common_widget.CommonTextViewForHeader
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.HeaderView
import com.alvarix.ui.common_widget.ImageViewCommon
import com.alvarix.ui.common_widget.MultiStyleText
import com.alvarix.ui.common_widget.isEmail
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.login.checkPostCodeAndOpenMainActivity
import com.alvarix.ui.theme.FredokaNormalFont
import com.alvarix.ui.theme.GilroyMediumBoldFont
import com.alvarix.ui.theme.GilroyNormalFont
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.White
import com.alvarix.utils.Status
import com.alvarix.utils.keyboardController
import com.alvarix.utils.showCustomToast

@Composable
fun CreateAccount(
    navController: NavHostController,
    modifier: Modifier = Modifier, fromBasket: Boolean,
    baseViewModel: BaseViewModel = hiltViewModel(),
) {
    // The shared preferences object is read again on every recomposition, so the referral block
    // and the navigation branches always see the current saved values.
    val mMyPreferences = MyApp.myPreferences
    // These flags and field values use remember, not rememberSaveable, so they survive
    // recomposition but reset when the activity is recreated.
    var isShowSignUpLoader by remember { mutableStateOf(false) }
    // Set only by the SUCCESS branch below, and read by the navigation block on the next
    // recomposition.
    var isNavigateAfterSignUp by remember { mutableStateOf(false) }
    // Set to true right after the request is sent, and set back to false once a SUCCESS or ERROR
    // result has been handled. This stops a result that is still held in the LiveData from being
    // handled again on later recompositions.
    var isDoSignUp by remember { mutableStateOf(false) }
    var isApiCalled by remember { mutableStateOf(false) }
    // Stays false until the first tap on the button, so no error text appears before the user
    // tries to submit. Each tap recomputes it from all fields.
    var isError by remember { mutableStateOf(false) }
    var isPasswordVisible by remember { mutableStateOf(false) }
    var name by remember { mutableStateOf("") }
    var emailAddress by remember { mutableStateOf("") }
    var mobileNumber by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var referralCode by remember { mutableStateOf("") }
    // Holds null until the LiveData emits its first value, so the when block below falls through
    // to its empty else branch.
    val userSignUp = baseViewModel.userSignUp.observeAsState()
    val mKeyboardController = keyboardController()
    val mContext = LocalContext.current

    val padding = 20.dp
    val spacing10 = 10.dp
    val spacing24 = 24.dp
    val spacing40 = 40.dp

    // The vertical scroll lets the whole form, including the button, stay reachable when the
    // keyboard or a small screen cuts off the height.
    Column(
        modifier = modifier
            .background(White)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = padding)
    ) {
        HeaderView(title = stringResource(R.string.sign_up), onBack = { navController.popBackStack() })
        ImageViewCommon(
            modifier = modifier.padding(top = 15.dp),
            res = R.drawable.ic_sign_up,
            contentScale = ContentScale.Fit,
        )
        CommonTextViewForHeader(
            modifier = modifier.padding(top = spacing24), text = stringResource(
                R.string.name
            ),
            fontWeight = FontWeight.W500,
            font = GilroyMediumBoldFont
        )
        Spacer(modifier = modifier.padding(top = spacing10))
        CommonTextField(
            modifier = modifier
                .fillMaxWidth()
                .background(OffWhite, RoundedCornerShape(spacing40)),
            hint = stringResource(R.string.enter_your_name),
            value = name,
            error = isError && name.isEmpty(),
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
        ) {
            name = it
        }
        // The message appears only after a submit attempt and only while the field is still empty,
        // so typing any character removes it at once.
        if (isError && name.isEmpty()) {
            ErrorTextView(text = stringResource(R.string.please_name))
        }
        CommonTextViewForHeader(
            modifier = modifier.padding(top = spacing24), text = stringResource(
                R.string.email_address
            ),
            fontWeight = FontWeight.W500,
            font = GilroyMediumBoldFont
        )
        Spacer(modifier = modifier.padding(top = spacing10))
        CommonTextField(
            modifier = modifier
                .fillMaxWidth()
                .background(OffWhite, RoundedCornerShape(spacing40)),
            hint = stringResource(R.string.enter_email_address),
            value = emailAddress,
            error = isError && emailAddress.isEmpty(),
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next)
        ) {
            emailAddress = it
        }
        if (isError && emailAddress.isEmpty()) {
            ErrorTextView(text = stringResource(R.string.please_email_address))
        }
        // Applies only to non-empty input, so an empty field shows the "required" message and not
        // the "invalid" one as well.
        if (isError && emailAddress.length > 0 && !isEmail(emailAddress)) {
            ErrorTextView(text = stringResource(R.string.please_enter_valid_email_address))
        }
        CommonTextViewForHeader(
            modifier = modifier.padding(top = spacing24),
            text = stringResource(R.string.mobile_number),
            fontWeight = FontWeight.W500,
            font = GilroyMediumBoldFont
        )
        Spacer(modifier = modifier.padding(top = spacing10))
        CommonTextField(
            modifier = modifier
                .fillMaxWidth()
                .background(OffWhite, RoundedCornerShape(spacing40)),
            hint = stringResource(R.string.enter_mobile_number),
            value = mobileNumber,
            error = isError && mobileNumber.isEmpty(),
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next)
        ) {
            mobileNumber = it
        }
        if (isError && mobileNumber.isEmpty()) {
            ErrorTextView(text = stringResource(R.string.please_mobile_number))
        }
        // The length-over-13 test sits outside the isError grouping, so it shows the message even
        // before the first tap. The under-8 test needs a failed submit first. For example, 14
        // characters show the error while typing, but 5 characters show it only after a tap.
        if ((isError && mobileNumber.length > 0 && mobileNumber.length < 8) || mobileNumber.length > 13) {
            ErrorTextView(text = stringResource(R.string.please_enter_valid_mobile_number))
        }
        CommonTextViewForHeader(
            modifier = modifier.padding(top = spacing24), text = stringResource(R.string.password),
            fontWeight = FontWeight.W500, font = GilroyMediumBoldFont
        )
        Spacer(modifier = modifier.padding(top = spacing10))
        // The password uses OutlinedTextField directly instead of CommonTextField, so it can have
        // the visibility toggle icon and masked input.
        OutlinedTextField(
            value = password,
            onValueChange = { password = it },
            modifier = modifier
                .fillMaxWidth()
                .background(OffWhite, RoundedCornerShape(spacing40)),
            textStyle = TextStyle(
                color = colorResource(R.color.black_1C1C1C),
                fontWeight = FontWeight.W400,
                fontFamily = GilroyMediumBoldFont
            ),
            placeholder = {
                Text(
                    text = stringResource(R.string.enter_password),
                    modifier = modifier.alpha(0.5f),
                    color = MateBlack,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400,
                    fontFamily = GilroyNormalFont
                )
            },
            trailingIcon = {
                if (isPasswordVisible) {
                    // When the password is visible, the show-password icon is drawn, and tapping
                    // it flips isPasswordVisible. That swaps the icon and the visualTransformation
                    // on the next recomposition.
                    Image(
                        painter = painterResource(id = R.drawable.ic_show_password),
                        contentDescription = "",
                        modifier = modifier.clickable {
                            isPasswordVisible = !isPasswordVisible
                        }
                    )
                } else {
                    // When the password is hidden, the hide-password icon is drawn, with the same
                    // toggle.
                    Image(
                        painter = painterResource(id = R.drawable.ic_hide_password),
                        contentDescription = "",
                        modifier = modifier.clickable {
                            isPasswordVisible = !isPasswordVisible
                        }
                    )
                }
            },
            isError = isError && password.isEmpty(),
            visualTransformation = if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true,
            shape = RoundedCornerShape(spacing40),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = PrimaryColor,
                unfocusedBorderColor = OffWhite
            )
        )
        if (isError && password.isEmpty()) {
            ErrorTextView(text = stringResource(R.string.please_password))
        }
        // Mirrors the password-length rule in isEmptyOrInvalid. A 5-character password blocks
        // submission and shows this message.
        if (isError && password.length > 0 && password.length < 6) {
            ErrorTextView(text = "The password must be at least 6 characters long")
        }


        // The referral field is shown only if a saved referral exists and its referral_option
        // equals "yes" in any letter case. A null option counts as "no". When the field is hidden,
        // referralCode keeps its current value, which starts empty, and is still sent as
        // referred_by.
        mMyPreferences.getSavedReferral()?.let { saveReferral ->
            val isReferralYes =
                saveReferral.referral_option?.equals("yes", ignoreCase = true) ?: false

            if (isReferralYes) {
                CommonTextViewForHeader(
                    modifier = modifier.padding(top = spacing24),
                    text = "Referral code (Optional)",
                    fontWeight = FontWeight.W500,
                    font = GilroyMediumBoldFont
                )
                Spacer(modifier = modifier.padding(top = spacing10))
                CommonTextField(
                    modifier = modifier
                        .fillMaxWidth()
                        .background(OffWhite, RoundedCornerShape(spacing40)),
                    hint = "Enter referral code",
                    value = referralCode,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
                ) {
                    referralCode = it
                }
            }
        }

        // Returns true when any required field is empty, the email is malformed, the mobile number
        // is under 8 or over 13 characters, or the password is under 6 characters. For example,
        // password "abc12" (5 chars) gives true. The referral
        // code is optional and never checked.
        fun isEmptyOrInvalid(
            emailAddress: String,
            password: String,
            mobileNumber: String,
            name: String
        ) =
            emailAddress.isEmpty() || !isEmail(emailAddress) || password.isEmpty() || mobileNumber.isEmpty() || name.isEmpty() || password.length < 6 ||
                mobileNumber.length < 8 || mobileNumber.length > 13

        // Runs only through the button, which skips the call while the loader is showing, so a
        // second request cannot start before the first result clears the loader.
        fun onSignUpClick() {
            // Recomputed on every tap, so fixing the fields and tapping again clears the error
            // state.
            isError = isEmptyOrInvalid(emailAddress, password, mobileNumber, name)
            if (!isError) {
                // Hides the keyboard and turns on the loader before sending the request, so the
                // button switches to the progress indicator at once, before the LiveData reports
                // LOADING.
                mKeyboardController?.hide()
                isShowSignUpLoader = true
                // The device token is the saved FCM token passed through toNonNullString.
                baseViewModel.userSignUpApiCall(
                    name = name,
                    emailAddress = emailAddress,
                    password = password,
                    mobileNumber = mobileNumber,
                    referred_by = referralCode,
                    deviceToken = mMyPreferences.getUserFCMToken().toNonNullString()
                )
                // Set after the request is sent so that the result-handling block below starts
                // reacting to userSignUp.
                isDoSignUp = true
            }
            isApiCalled = true
        }

        Button(
            onClick = { if (!isShowSignUpLoader) onSignUpClick() },
            modifier = modifier
                .padding(top = 41.dp)
                .fillMaxWidth()
                .height(50.dp)
                .background(PrimaryColor, RoundedCornerShape(spacing40))
        ) {
            // Swaps the label for a small white spinner while a request is in flight. The button
            // itself stays enabled, but its onClick ignores taps during loading.
            if (isShowSignUpLoader) {
                CircularProgressIndicator(
                    modifier = modifier
                        .size(20.dp)
                        .padding(top = 5.dp)
                        .fillMaxHeight()
                        .align(Alignment.CenterVertically), color = Color.White
                )
            } else {
                CommonTextViewSize14(
                    text = stringResource(id = R.string.sign_up),
                    color = White,
                    fontFamily = FredokaNormalFont,
                    fontWeight = FontWeight.W500
                )
            }
        }
        // The flag is cleared before navigating so that the navigation runs only once, even if
        // this composable recomposes again before the screen leaves. It is set by the SUCCESS
        // branch further down, so this block runs on the recomposition that follows.
        if (isNavigateAfterSignUp) {
            isNavigateAfterSignUp = false
            // A phone_verify value that is null, or a missing user, does not equal "false", so it
            // counts as verified here. Only an explicit "false", in any case, falls through.
            if (mMyPreferences.getSiteSetting()?.signup_verify_type == "phone" &&
                !mMyPreferences.getLoggedInUser()?.phone_verify.equals("false", true)
            ) {
                checkPostCodeAndOpenMainActivity(mMyPreferences, navController, NavigationItem.SIGNUP.route)

            } else if (mMyPreferences.getSiteSetting()?.signup_verify_type == "mail" &&
                !mMyPreferences.getLoggedInUser()?.email_verify.equals("false", true)
            ) {
                checkPostCodeAndOpenMainActivity(mMyPreferences, navController, NavigationItem.SIGNUP.route)

            } else if (mMyPreferences.getSiteSetting()?.signup_verify_type == "both" &&
                !mMyPreferences.getLoggedInUser()?.email_verify.equals("false", true) &&
                !mMyPreferences.getLoggedInUser()?.phone_verify.equals("false", true)
            ) {
                checkPostCodeAndOpenMainActivity(mMyPreferences, navController, NavigationItem.SIGNUP.route)

            } else if (mMyPreferences.getSiteSetting()?.signup_verify_type != "phone" &&
                mMyPreferences.getSiteSetting()?.signup_verify_type != "mail" &&
                mMyPreferences.getSiteSetting()?.signup_verify_type != "both"
            ) {
                // No verification required for this sign-up type
                checkPostCodeAndOpenMainActivity(mMyPreferences, navController, NavigationItem.SIGNUP.route)

            } else {
                // Reached only when the type is phone, mail or both and a needed verify flag is
                // "false". For example, type "both" with email_verify "true" and phone_verify
                // "False" ends here. The route always carries the logged-in user's phone number,
                // whatever the type.
                navController.navigate(
                    NavigationItem.VERIFY_EMAIL.route + "/2/" +
                            mMyPreferences.getLoggedInUser()?.phone_number + "/create_account"
                )
            }

        }

        // Handles the observed result during composition instead of in a side effect. It reacts
        // only after a valid submit has sent a request.
        if (!isError && isDoSignUp) {
            when (userSignUp.value?.status) {
                // The LOADING status keeps the loader on, matching the value set when the request
                // was sent.
                Status.LOADING -> {
                    isShowSignUpLoader = true
                }

                // Clearing isDoSignUp here stops this SUCCESS value from being handled again. The
                // user is saved before the navigation block runs on the next recomposition, which
                // matters because that block reads getLoggedInUser to pick a route.
                Status.SUCCESS -> {
                    isShowSignUpLoader = false
                    isNavigateAfterSignUp = true
                    isDoSignUp = false
                    // Store to Preference Manager
                    mMyPreferences.saveLoggedInUser(userSignUp.value?.data)
                }

                // Shows the server message, hides the loader and stops observing. isError stays
                // false, so the user can tap again to retry with the same values.
                Status.ERROR -> {
                    mContext.showCustomToast(userSignUp.value?.message.toNonNullString())
                    isShowSignUpLoader = false
                    isDoSignUp = false
                }

                else -> {}
            }
        }

        // The "already have an account" line pops back to an existing Login entry and keeps it,
        // instead of pushing a new one.
        MultiStyleText(
            modifier = modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = spacing40, bottom = padding)
                .clickable {
                    mKeyboardController?.hide()
                    // With inclusive set to false, Login stays on top. If Login is not in the back
                    // stack, nothing is popped.
                    navController.popBackStack(NavigationItem.Login.route, false)
                },
            text1 = stringResource(R.string.already_account),
            text1Color = MateBlack.copy(alpha = 0.5f),
            text2 = " " + stringResource(id = R.string.sign_in),
            text2Color = PrimaryColor
        )
    }

}

/**
 * Navigates to Login and removes everything up to and including the sign-up route, so pressing
 * back from Login does not return to this form.
 */
fun NavHostController.navigateToLogin() {
    navigate(NavigationItem.Login.route) {
        popUpTo(NavigationItem.SIGNUP.route) {
            inclusive = true
        }
    }
}
