/*
 * Shows a login form inside a modal bottom sheet. It runs email/password sign-in and Google
 * sign-in through BaseViewModel and handles the LiveData results while the screen recomposes.
 * Remembered flags (doLogin, doGoogleLogin) decide which response block runs, so a response is
 * handled only after the matching action has set its flag. On success the user is saved to
 * preferences. Depending on site settings, either the verify-email dialog opens, or the sheet
 * closes through onDismiss followed by onDialogResult. The forgot-password, sign-up and verify
 * dialogs are composed before the sheet and are opened by flipping their boolean states.
 */
package com.alvarix.ui.login

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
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
import com.alvarix.ui.common_widget.CommonTextViewSize24
import com.alvarix.ui.common_widget.CustomModalBottomSheet
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.ImageViewCommon
import com.alvarix.ui.common_widget.MultiStyleText
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.create_account.CreateAccountDialog
import com.alvarix.ui.forget_password.ForgetPasswordDialog
import com.alvarix.ui.theme.GilroyMediumBoldFont
import com.alvarix.ui.theme.GilroyNormalFont
import com.alvarix.ui.theme.GilroySemiFont
import com.alvarix.ui.theme.Grey
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.Red
import com.alvarix.ui.theme.Tranparent
import com.alvarix.ui.theme.White
import com.alvarix.ui.verify_email.VerifyEmailDialog
import com.alvarix.utils.showCustomToast
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import kotlinx.coroutines.launch
import com.alvarix.utils.Status

/**
 * Callers supply onDismiss (close the sheet) and onDialogResult (report a finished login). The
 * default sheetState skips the partially expanded state, so the sheet opens fully. The default
 * view model comes from hiltViewModel, which scopes it to the nearest ViewModelStoreOwner.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginFullScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController? = null,
    onDialogResult: () -> Unit,
    onDismiss: () -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    baseViewModel: BaseViewModel = hiltViewModel()
) {
    // Preferences are read from the app singleton. They hold the saved user, the site settings
    // that decide verification and which social buttons appear, and the login-skipped flag.
    val preferences = MyApp.ourInstance.myPreferences
    // These values are held with remember, not rememberSaveable. Typed input and flags therefore
    // survive recomposition but are lost on configuration change.
    val emailAddress = remember { mutableStateOf("") }
    val socialEmailAddress = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val isError = remember { mutableStateOf(false) }
    // Set true when the Login button passes validation. It gates the loginResponse block below and
    // is cleared by SUCCESS or ERROR, so one press handles one result.
    val doLogin = remember { mutableStateOf(false) }
    val name = remember { mutableStateOf("") }
    val socialId = remember { mutableStateOf("") }
    // Set true once a Google account has been returned. It enables the socialLoginResponse block
    // and is cleared when any non-LOADING status arrives.
    val doGoogleLogin = remember { mutableStateOf(false) }
    val doFacebookLogin = remember { mutableStateOf(false) }

    //Show Loader
    val showLoginLoader = remember { mutableStateOf(false) }

    //Show Dialog
    val showForgotPassword = remember { mutableStateOf(false) }
    // Opened only from the success paths, after saveLoggedInUser, so the verify dialog can read
    // the logged-in user.
    val showVerifyDialog = remember { mutableStateOf(false) }
    val showSignUpDialog = remember { mutableStateOf(false) }
    val passwordVisible = remember { mutableStateOf(false) }
    val showLoader = remember { mutableStateOf(false) }
    val showSocialLoader = remember { mutableStateOf(false) }
    val navigateToMain = remember { mutableStateOf(false) }

    rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()

    val context = LocalContext.current
    val activity = context as? Activity
    // observeAsState turns each LiveData into Compose State. Every new value triggers a
    // recomposition in which the when blocks further down react. The value is null until the
    // LiveData has emitted.
    val loginResponse = baseViewModel.userLogin.observeAsState()
    val socialLoginResponse = baseViewModel.socialLogin.observeAsState()

    // The contract's result task is unwrapped with getResult(ApiException). A failed sign-in
    // throws, and the exception is caught and printed, so nothing else happens. A null task gives
    // a null account, which also changes nothing. Missing profile fields become empty strings, so
    // a null displayName sends "".
    val authResultLauncher = rememberLauncherForActivityResult(contract = AuthResultContract()) { task ->
        try {
            val account: GoogleSignInAccount? = task?.getResult(ApiException::class.java)
            coroutineScope.launch {
                if (account != null) {
                    name.value = account.displayName.orEmpty()
                    socialEmailAddress.value = account.email.orEmpty()
                    socialId.value = account.id.orEmpty()
                    doGoogleLogin.value = true
                    // doGoogleLogin is set true before the request starts, so the social response
                    // block handles the result. The provider is passed as the literal "google".
                    baseViewModel.doSocialLogin(socialId.value, name.value, socialEmailAddress.value, "google")
                }
            }
        } catch (e: ApiException) {
            e.printStackTrace()
        }
    }

    // Closing the forgot-password dialog only hides it. The login sheet stays open.
    if (showForgotPassword.value) {

        ForgetPasswordDialog(onDismiss = {
            showForgotPassword.value = false
        })
    }
    if (showVerifyDialog.value) {

        // Closing the verify dialog also closes the sheet and reports the result, which ends the
        // login flow. The !! means this needs a saved user whose phone_number is non-null.
        VerifyEmailDialog(onDismiss = {
            showVerifyDialog.value = false
            onDismiss()
            onDialogResult()
        }, pageType = 2, inputString = preferences.getLoggedInUser()?.phone_number!!)
    }

    if (showSignUpDialog.value) {

        // A finished sign-up calls onDialogResult before onDismiss, the reverse of the order used
        // elsewhere in this function. A plain dismiss only hides the dialog.
        CreateAccountDialog(
            onDismiss = {
            showSignUpDialog.value = false
        },
            onDialogResult = {
                onDialogResult()
                onDismiss()
            }
        )
    }

    // The flag is reset in the same composition that calls checkPostCodeAndOpenMainActivity with
    // the Login route, so the next recomposition does not repeat the call.
    if (navigateToMain.value) {
        checkPostCodeAndOpenMainActivity(preferences, navController, NavigationItem.Login.route)
        navigateToMain.value = false
    }

    // The scrim is half-transparent black and the sheet container is transparent. The only visible
    // surface is the white rounded Column inside.
    val scrimColor = Color.Black.copy(alpha = 0.5f)
    val tranparent = Tranparent

    //Bottom Sheet
    CustomModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = tranparent,
        modifier = Modifier,
        dragHandle = null,
        scrimColor = scrimColor
    ) {
        // The Box fills the sheet and applies navigation-bar and IME insets, so the keyboard
        // pushes the card up. BottomCenter keeps the card pinned to the bottom edge.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .imePadding()
                .background(Tranparent),
            contentAlignment = Alignment.BottomCenter
        ) {
            val white = White
            // The caller's modifier starts this chain and is also reused as the base for most
            // children. Anything passed in is therefore applied to each of those elements too.
            // wrapContentHeight with verticalScroll lets the card scroll when the keyboard leaves
            // too little height.
            Column(
                modifier = modifier
                    .background(white, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                    .wrapContentHeight()
                    .verticalScroll(rememberScrollState())
                    .padding(start = 20.dp, end = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Cancel Text
                CommonTextViewSize14(
                    modifier = modifier
                        .padding(top = 20.dp)
                        .clickable {
                            // Cancel records that login was skipped before closing. Every
                            // successful login path writes false back.
                            preferences.login_skipped(true)
                            onDismiss()
                        },
                    text = "Cancel",
                    textFontWeight = FontWeight(600),
                    color = Red,
                    fontStyle = GilroyMediumBoldFont
                )

                // SignIn Text
                CommonTextViewSize24(
                    modifier = modifier
                        .padding(top = 20.dp)
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    text = "Please sign in or create an account",
                    color = MateBlack,
                    fontStyle = GilroySemiFont
                )

                ImageViewCommon(
                    modifier.padding(top = 15.dp), R.drawable.ic_login_, ContentScale.Fit
                )

                // Email Address
                CommonTextViewForHeader(
                    text = stringResource(id = R.string.email_address),
                    fontWeight = FontWeight(500),
                    color = colorResource(id = R.color.black_1C1C1C),
                    fontStyle = GilroyMediumBoldFont
                )
                Spacer(modifier = modifier.padding(top = 10.dp))
                // isError is passed to this field whenever validation failed, even if the email
                // itself was filled in. The message below appears only when the email is empty.
                CommonTextField(
                    modifier = modifier
                        .fillMaxWidth()
                        .background(OffWhite, RoundedCornerShape(40.dp)),
                    placeHolderText = stringResource(id = R.string.enter_email_address),
                    text = emailAddress.value,
                    isError = isError.value,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                    valueChange = { emailAddress.value = it }
                )
                // Example: email "a@b" and an empty password set isError to true. Only the
                // password message then shows, although both fields receive the error flag.
                if (isError.value && emailAddress.value.isEmpty()) {
                    ErrorTextView("${stringResource(id = R.string.please_email_address)}")
                }

                // Password
                CommonTextViewForHeader(
                    modifier = modifier.padding(top = 24.dp),
                    text = stringResource(id = R.string.password),
                    color = colorResource(id = R.color.black_1C1C1C),
                    fontStyle = GilroyMediumBoldFont
                )
                Spacer(modifier = modifier.padding(top = 10.dp))
                // passwordVisible starts false, so the password is masked by default. Tapping the
                // trailing icon flips it and switches to no transformation.
                val visualTransformation =
                    if (!passwordVisible.value) PasswordVisualTransformation() else VisualTransformation.None
                // The trailing icon shows Visibility when the text is shown and VisibilityOff when
                // it is masked. Its click toggles passwordVisible, which recomposes both the icon
                // and visualTransformation.
                OutlinedTextField(
                    value = password.value,
                    onValueChange = { password.value = it },
                    modifier = modifier
                        .fillMaxWidth()
                        .background(OffWhite, RoundedCornerShape(40.dp)),
                    textStyle = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = GilroyMediumBoldFont
                    ),
                    placeholder = {
                        Text(text = stringResource(id = R.string.password), modifier = modifier)
                    },
                    trailingIcon = {
                        Icon(
                            imageVector = if (passwordVisible.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                            contentDescription = null,
                            modifier = modifier.clickable { passwordVisible.value = !passwordVisible.value }
                        )
                    },
                    isError = isError.value,
                    visualTransformation = visualTransformation,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    singleLine = true,
                    shape = RoundedCornerShape(40.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = PrimaryColor,
                        unfocusedBorderColor = OffWhite
                    )
                )
                // The message appears only after a failed Login press, not while the user is
                // typing into an empty field.
                if (isError.value && password.value.isEmpty()) {
                    ErrorTextView("${stringResource(id = R.string.please_password)}")
                }

                // Forgot Password
                Text(
                    text = stringResource(id = R.string.forget_password),
                    modifier = modifier
                        .padding(top = 19.dp)
                        .align(Alignment.CenterHorizontally)
                        .clickable(interactionSource = null, indication = null) {
                            // Opens the forgot-password dialog composed near the top of this
                            // function.
                            showForgotPassword.value = true
                        },
                    color = Red,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = GilroyMediumBoldFont,
                    textDecoration = TextDecoration.Underline,
                    textAlign = TextAlign.Center
                )

                // Login Button
                Button(
                    onClick = {
                        if (emailAddress.value.isEmpty() || password.value.isEmpty()) {
                            // Validation checks only for empty strings, not email format. Either
                            // field being empty blocks the request and shows the messages.
                            isError.value = true
                        } else {
                            isError.value = false
                            // doLogin must be true before the response arrives, or the result
                            // block below ignores it.
                            doLogin.value = true
                            baseViewModel.login(emailAddress.value, password.value)
                        }
                    },
                    modifier = modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth()
                        .height(50.dp)
                        .background(PrimaryColor, RoundedCornerShape(40.dp))
                ) {
                    // The button shows a spinner while showLoginLoader is true. Only the LOADING
                    // branch sets it, and SUCCESS or ERROR clears it.
                    if (showLoginLoader.value) {
                        CircularProgressIndicator(modifier = modifier.size(24.dp), color = White)
                    } else {
                        Text(text = "Login", color = White, fontFamily = GilroyMediumBoldFont)
                    }
                }

                // This runs during composition on every recomposition, so the toasts, preference
                // writes and callbacks happen as part of composition. Clearing doLogin in SUCCESS
                // and ERROR stops the same response from being handled twice.
                if (!isError.value && doLogin.value && loginResponse.value != null) {
                    when (loginResponse.value?.status) {
                        Status.LOADING -> {
                            showLoginLoader.value = true
                        }

                        Status.SUCCESS -> {
                            showLoginLoader.value = false
                            doLogin.value = false
                            preferences.login_skipped(false)
                            // A SUCCESS with null data resets the loader and flags but neither
                            // shows a toast nor closes the sheet.
                            if (loginResponse.value?.data != null) {
                                // Only deleted_status equal to "N" (any case) counts as an active
                                // account. Any other value, including null, shows the blocked
                                // toast and saves nothing.
                                if (loginResponse.value?.data?.deleted_status.equals("N", true)) {
                                    preferences.saveLoggedInUser(loginResponse.value?.data)
                                    // signup_verify is compared case-sensitively with "1". Null
                                    // site settings give false, so the sheet closes directly.
                                    if (preferences.getSiteSetting()?.signup_verify.equals("1", false)) {
                                        // Example: with signup_verify "1", phone_verify "FALSE"
                                        // opens the verify dialog, while null or "true" closes the
                                        // sheet.
                                        if (preferences.getLoggedInUser()?.phone_verify.equals("false", true)) {
                                            showVerifyDialog.value = true
                                        } else {
                                            onDismiss()
                                            onDialogResult()
                                        }
                                    } else {
                                        onDismiss()
                                        onDialogResult()
                                    }
                                } else {
                                    context.showCustomToast(
                                        "Sorry, this account is blocked, Please login with another account"
                                    )
                                }
                            }
                        }

                        // Clearing showLoginLoader and doLogin restores the Login label and lets
                        // the next press start a fresh request.
                        Status.ERROR -> {
                            context.showCustomToast(loginResponse.value?.message.toNonNullString())
                            showLoginLoader.value = false
                            doLogin.value = false
                        }

                        else -> {}
                    }
                }

                // Or Divider
                Row(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(start = 27.dp, top = 25.dp, end = 27.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The two dividers have weight 1 and the text has weight 0.3. The "or" label
                    // therefore gets 0.3 / 2.3, about 13% of the row width.
                    Divider(modifier = modifier.weight(1f), thickness = 0.5.dp, color = Grey)
                    Text(
                        text = stringResource(id = R.string.or),
                        modifier = modifier
                            .weight(0.3f)
                            .alpha(0.5f),
                        color = MateBlack,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = GilroyNormalFont,
                        textAlign = TextAlign.Center
                    )
                    Divider(modifier = modifier.weight(1f), thickness = 0.5.dp, color = Grey)
                }

                Row(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(start = 27.dp, top = 25.dp, end = 27.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    //google login
                    if (preferences.getSiteSetting() != null && preferences.getSiteSetting()!!.google_login.equals("y", true)) {
                        // The Google button appears only when site settings exist and google_login
                        // equals "y" in any case.
                        Image(
                            painter = painterResource(id = R.drawable.ic_google),
                            contentDescription = "",
                            modifier = modifier.clickable(interactionSource = null, indication = null) {
                                // Starts AuthResultContract. Its result comes back to the
                                // authResultLauncher callback defined above.
                                authResultLauncher.launch(1)
                            }
                        )
                    }

                    //facebook login
                    if (preferences.getSiteSetting() != null && preferences.getSiteSetting()!!.facebook_login.equals("y", true)) {
                        // Shown only when facebook_login equals "y" in any case.
                        Image(
                            painter = painterResource(id = R.drawable.ic_facebook),
                            contentDescription = "",
                            modifier = modifier.clickable(interactionSource = null, indication = null) {}
                        )
                    }
                }

                // Either social flag enables this block. LOADING does nothing here, so the Login
                // button never shows a spinner for social sign-in.
                if ((doGoogleLogin.value || doFacebookLogin.value) && socialLoginResponse.value != null) {
                    when (socialLoginResponse.value?.status) {
                        Status.LOADING -> {}

                        // The steps match the email path, with one difference:
                        // login_skipped(false) is written only when data is non-null.
                        Status.SUCCESS -> {
                            doGoogleLogin.value = false
                            showLoginLoader.value = false
                            // The email-login state is cleared here as well, so the Login button
                            // returns to its label.
                            doLogin.value = false
                            if (socialLoginResponse.value?.data != null) {
                                preferences.login_skipped(false)
                                if (socialLoginResponse.value?.data?.deleted_status.equals("N", true)) {
                                    preferences.saveLoggedInUser(socialLoginResponse.value?.data)
                                    if (preferences.getSiteSetting()?.signup_verify.equals("1", false)) {
                                        if (preferences.getLoggedInUser()?.phone_verify.equals("false", true)) {
                                            showVerifyDialog.value = true
                                        } else {
                                            onDismiss()
                                            onDialogResult()
                                        }
                                    } else {
                                        onDismiss()
                                        onDialogResult()
                                    }
                                } else {
                                    context.showCustomToast(
                                        "Sorry, this account is blocked, Please login with another account"
                                    )
                                }
                            }
                        }

                        Status.ERROR -> {
                            context.showCustomToast(socialLoginResponse.value?.message.toNonNullString())
                            doGoogleLogin.value = false
                        }

                        else -> {
                            // A null or unknown status clears the flag without a toast, so a later
                            // Google sign-in must set it again.
                            doGoogleLogin.value = false
                        }
                    }
                }

                // Sign Up Text
                MultiStyleText(
                    modifier = modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 30.dp, bottom = 20.dp)
                        .clickable(interactionSource = null, indication = null) {
                            // Tapping the whole two-style line opens the create-account dialog
                            // composed above.
                            showSignUpDialog.value = true
                        },
                    text1 = stringResource(id = R.string.don_have_an_account),
                    text2 = " ${stringResource(id = R.string.sign_up)}",
                    color1 = colorResource(id = R.color.black_1C1C1C).copy(alpha = 0.5f),
                    color2 = PrimaryColor,
                    fontFamily = GilroyNormalFont
                )
                // Together with the 20dp bottom padding on the sign-up text, this leaves 40dp
                // before the card's bottom edge.
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }
}
