/*
 * Shows a sign-up form in a bottom sheet and drives the sign-up request from it. Pressing the
 * button checks name, email, mobile number and password, and only if all pass calls
 * baseViewModel.userSignUpApiCall. The userSignUp LiveData is then watched as Compose state, but
 * only while doSignUp is set: LOADING shows a spinner, ERROR shows a toast, and SUCCESS saves the
 * returned User. After saving, the code either opens VerifyEmailDialog or calls onDismiss and then
 * onDialogResult. isError holds the result of the last button press and decides which error
 * messages each field may show.
 */
package com.alvarix.ui.create_account

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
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
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.User
import com.alvarix.ui.common_widget.CommonTextField
import com.alvarix.ui.common_widget.CommonTextViewForHeader
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CustomModalBottomSheet
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.HeaderView
import com.alvarix.ui.common_widget.ImageViewCommon
import com.alvarix.ui.common_widget.MultiStyleText
import com.alvarix.ui.common_widget.isEmail
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.Tranparent
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.fredokaNormalFont
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.verify_email.VerifyEmailDialog
import com.alvarix.utils.Status
import com.alvarix.utils.ProgressAnimateValue
import com.alvarix.utils.showCustomToast

/**
 * Takes the sheet state from the caller, by default one with skipPartiallyExpanded so the sheet
 * opens fully and never stops half way. The view model comes from Hilt. On success, onDismiss
 * always runs before onDialogResult, whether directly or through the verify dialog's dismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateAccountDialog(
    modifier: Modifier = Modifier,
    onDialogResult: () -> Unit,
    onDismiss: () -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    baseViewModel: BaseViewModel = hiltViewModel()
) {
    // Shared preferences store read from MyApp. It supplies the referral setting, the FCM token
    // and the site setting, and it receives the signed-up user, which the verify checks and
    // VerifyEmailDialog then read back.
    val myPreferences = MyApp.myPreferences
    // Decides whether the button shows the spinner or the label. LOADING sets it, and SUCCESS and
    // ERROR clear it.
    var showSignUpLoader by remember { mutableStateOf(false) }
    // Set only after a valid press has started the request. The response block below runs only
    // while this is true, so a value already held by the LiveData is ignored until the user
    // submits.
    var doSignUp by remember { mutableStateOf(false) }
    var apiCalled by remember { mutableStateOf(false) }
    // Recomputed for the whole form on each button press and left unchanged while typing. A
    // field's message still needs that field's own check to fail, so fixing a field hides its
    // message before the next press. For example, with an empty name and all else valid, only the
    // name message appears.
    var isError by remember { mutableStateOf(false) }
    // Toggled by the trailing icon of the password field. It picks both the icon and whether the
    // text is masked.
    var passwordVisible by remember { mutableStateOf(false) }
    var name by remember { mutableStateOf("") }
    var emailAddress by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var mobileNumber by remember { mutableStateOf("") }
    // Set only in the SUCCESS branch when the verify conditions hold. It adds VerifyEmailDialog
    // above the sheet.
    var showVerifyDialog by remember { mutableStateOf(false) }
    // Null until the LiveData first emits, and afterwards the last emitted value, which is why the
    // response block is gated by doSignUp.
    val signUpResponse by baseViewModel.userSignUp.observeAsState()
    // Stays empty unless the referral field is shown, and it is sent to the sign-up call either
    // way.
    var referralCode by remember { mutableStateOf("") }
    // Composed beside the sheet, not inside it, so both are on screen together. Its phone number
    // comes from the user saved in the SUCCESS branch, which always runs before this flag is set.
    // Dismissing it closes the sign-up sheet too and reports the result. Page type 2 is passed as
    // given.
    if (showVerifyDialog) {
        VerifyEmailDialog(
            onDismiss = {
                showVerifyDialog = false
                onDismiss()
                onDialogResult()
            },
            pageType = 2,
            inputString = myPreferences.getLoggedInUser()?.phone_number!!
        )
    }

    // The sheet's own container is transparent and has no drag handle, so the only visible panel
    // is the white rounded Column below. The rest of the screen is dimmed with half-opaque black.
    CustomModalBottomSheet(
        onDismissRequest = {
            onDismiss()
        },
        sheetState = sheetState,
        containerColor = Tranparent,
        modifier = Modifier,
        dragHandle = null,
        scrimColor = Color.Black.copy(alpha = 0.5f),
    ) {
        // Fills the sheet and pads for the navigation bar and the on-screen keyboard. BottomCenter
        // keeps the form pinned to the bottom and above the keyboard.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .imePadding()
                .background(Tranparent),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Starts from the caller's modifier. The children below also start their modifiers
            // from that same parameter, so anything the caller passes applies to each of them too.
            // The vertical scroll lets the whole form be reached while the keyboard takes space.
            Column(
                modifier = modifier
                    .background(White, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                    .wrapContentHeight()
                    .verticalScroll(rememberScrollState())
                    .padding(start = 20.dp, end = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The header's close action dismisses the sheet and does not report a result.
                HeaderView(title = stringResource(R.string.sign_up)) {
                    onDismiss()
                }
                ImageViewCommon(
                    modifier = modifier.padding(top = 15.dp),
                    image = R.drawable.ic_sign_up,
                    contentScale = ContentScale.Fit
                )
                CommonTextViewForHeader(
                    modifier = modifier.padding(top = 24.dp),
                    title = stringResource(R.string.name),
                    fontWeight = FontWeight(400),
                    font = gilroyMediumBoldFont,
                )
                Spacer(
                    modifier = modifier.padding(top = 10.dp)
                )
                // Shows its error state only after a failed press and only while the name is
                // empty. ImeAction.Next moves focus to the email field.
                CommonTextField(
                    modifier = modifier
                        .fillMaxWidth()
                        .background(OffWhite, RoundedCornerShape(40.dp)),
                    label = stringResource(R.string.enter_your_name),
                    value = name,
                    isError = isError && name.length == 0,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    onValueChange = {
                        name = it
                    }
                )
                // Shown under the same condition as the field's error state, so it disappears once
                // a character is typed.
                if (isError && name.length == 0) {
                    ErrorTextView(error = stringResource(R.string.please_name))
                }
                CommonTextViewForHeader(
                    modifier = modifier.padding(top = 24.dp),
                    title = stringResource(R.string.email_address),
                    fontWeight = FontWeight(400),
                    font = gilroyMediumBoldFont,
                )
                Spacer(
                    modifier = modifier.padding(top = 10.dp)
                )
                // Email keyboard layout. Its error state covers only the empty case, while the
                // invalid-format case gets a message below without an error state on the field.
                CommonTextField(
                    modifier = modifier
                        .fillMaxWidth()
                        .background(OffWhite, RoundedCornerShape(40.dp)),
                    label = stringResource(R.string.enter_email_address),
                    value = emailAddress,
                    isError = isError && emailAddress.length == 0,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next
                    ),
                    onValueChange = {
                        emailAddress = it
                    }
                )

                // The two email messages cannot both show: the first needs an empty value and the
                // second a non-empty one that fails isEmail.
                if (isError && emailAddress.length == 0) {
                    ErrorTextView(error = stringResource(R.string.please_email_address))
                }
                if (isError && emailAddress.length > 0 && !isEmail(emailAddress)) {
                    ErrorTextView(error = stringResource(R.string.please_enter_valid_email_address))
                }

                // Heading for the mobile number field.
                CommonTextViewForHeader(
                    modifier = modifier.padding(top = 24.dp),
                    title = stringResource(R.string.mobile_number),
                    fontWeight = FontWeight(400),
                    font = gilroyMediumBoldFont,
                )
                Spacer(
                    modifier = modifier.padding(top = 10.dp)
                )
                // Phone keyboard layout. The error state, like the email field's, is set only when
                // the field is empty.
                CommonTextField(
                    modifier = modifier
                        .fillMaxWidth()
                        .background(OffWhite, RoundedCornerShape(40.dp)),
                    label = stringResource(R.string.enter_mobile_number),
                    value = mobileNumber,
                    isError = isError && mobileNumber.length == 0,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Next
                    ),
                    onValueChange = {
                        mobileNumber = it
                    }
                )
                // Covers only the empty case; the range message below excludes empty input.
                if (isError && mobileNumber.length == 0) {
                    ErrorTextView(error = stringResource(R.string.please_mobile_number))
                }
                // Because && binds tighter than ||, this reads as 1 to 7 characters, or more than
                // 13. For example, 7 characters shows the message, 8 or 13 do not, 14 does, and 0
                // falls to the empty message above. Length counts every character, including any
                // plus sign or spaces.
                if (isError && (mobileNumber.length > 0 && mobileNumber.length < 8 || mobileNumber.length > 13)) {
                    ErrorTextView(error = stringResource(R.string.please_enter_valid_mobile_number))
                }
                CommonTextViewForHeader(
                    modifier = modifier.padding(top = 24.dp),
                    title = stringResource(R.string.password),
                    fontWeight = FontWeight(400),
                    font = gilroyMediumBoldFont,
                )
                Spacer(
                    modifier = modifier.padding(top = 10.dp)
                )
                // Masks the typed password unless the user has chosen to see it.
                val visualTransform =
                    if (!passwordVisible) PasswordVisualTransformation() else VisualTransformation.None
                // Built directly on Material TextField so it can carry the show/hide icon. The
                // indicator line takes the primary colour when focused and blends with the
                // background otherwise.
                TextField(
                    value = password,
                    onValueChange = {
                        password = it
                    },
                    modifier = modifier
                        .fillMaxWidth()
                        .background(OffWhite, RoundedCornerShape(40.dp)),
                    textStyle = TextStyle(
                        color = colorResource(R.color.black_1C1C1C),
                        fontWeight = FontWeight(400),
                        fontFamily = gilroyMediumBoldFont
                    ),
                    placeholder = {
                        Text(
                            text = stringResource(R.string.enter_password),
                            modifier = modifier.alpha(0.5f),
                            color = MateBlack,
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = gilroyNormalFont
                        )
                    },
                    trailingIcon = {
                        if (passwordVisible) {
                            // Shown while the password is visible; tapping it masks the text
                            // again.
                            Image(
                                painter = painterResource(R.drawable.ic_show_password),
                                contentDescription = "",
                                modifier = modifier.clickable {
                                    passwordVisible = !passwordVisible
                                }
                            )
                        } else {
                            // Shown while the password is masked; tapping it reveals the text.
                            Image(
                                painter = painterResource(R.drawable.ic_hide_password),
                                contentDescription = "",
                                modifier = modifier.clickable {
                                    passwordVisible = !passwordVisible
                                }
                            )
                        }
                    },
                    isError = isError && password.length == 0,
                    visualTransformation = visualTransform,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    singleLine = true,
                    shape = RoundedCornerShape(40.dp),
                    colors = TextFieldDefaults.colors(
                        focusedIndicatorColor = PrimaryColor,
                        unfocusedIndicatorColor = OffWhite
                    )
                )
                // The else-if keeps it to one password message at a time: empty first, otherwise 1
                // to 5 characters. For example, "abcde" gets the length message and "abcdef"
                // passes.
                if (isError && password.length == 0) {
                    ErrorTextView(error = stringResource(R.string.please_password))
                } else if (isError && password.length > 0 && password.length < 6) {
                    ErrorTextView(error = "The password must be at least 6 characters long")
                }
                // Referral code
                if (myPreferences.getSavedReferral() != null) {
                    if (myPreferences.getSavedReferral()!!.referral_option.equals("yes", ignoreCase = true)) {
                        CommonTextViewForHeader(
                            modifier = modifier.padding(top = 24.dp),
                            title = "Referral code (Optional)",
                            fontWeight = FontWeight(400),
                            font = gilroyMediumBoldFont,
                        )
                        Spacer(
                            modifier = modifier.padding(top = 10.dp)
                        )
                        CommonTextField(
                            modifier = modifier
                                .fillMaxWidth()
                                .background(OffWhite, RoundedCornerShape(40.dp)),
                            label = "Enter referral code",
                            value = referralCode,
                            singleLine = true,
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                            onValueChange = {
                                referralCode = it
                            }
                        )
                    }
                }
                // Uses the same rules as the messages above. An empty mobile number also fails the
                // under-8 check, so its zero test adds nothing. For example, a 12-character mobile
                // with a 5-character password sets isError and sends nothing. When all checks
                // pass, the request starts and doSignUp lets its response be handled.
                Button(
                    onClick = {
                        isError = emailAddress.length == 0 || !isEmail(emailAddress) ||
                            password.length == 0 ||
                            mobileNumber.length == 0 ||
                            mobileNumber.length < 8 || mobileNumber.length > 13 ||
                            name.length == 0 ||
                            password.length < 6
                        if (!isError) {
                            // Arguments go in the order name, email, password, mobile, referral
                            // code, then the stored FCM token converted by toNonNullString.
                            baseViewModel.userSignUpApiCall(
                                name,
                                emailAddress,
                                password,
                                mobileNumber,
                                referralCode,
                                myPreferences.getUserFCMToken().toNonNullString()
                            )
                            doSignUp = true
                        }
                        apiCalled = true
                    },
                    modifier = modifier
                        .padding(top = 41.dp)
                        .fillMaxWidth()
                        .height(50.dp)
                        .background(PrimaryColor, RoundedCornerShape(40.dp))
                ) {
                    // Swaps the button label for a small white spinner while the request is
                    // loading. Its progress value comes from ProgressAnimateValue with the current
                    // context.
                    if (showSignUpLoader) {
                        CircularProgressIndicator(
                            progress = ProgressAnimateValue(LocalContext.current),
                            modifier = modifier
                                .size(20.dp)
                                .padding(top = 5.dp)
                                .wrapContentSize()
                                .align(Alignment.CenterVertically),
                            color = Color.White,
                            strokeWidth = 4.dp,
                            trackColor = MaterialTheme.colorScheme.surfaceVariant
                        )
                    } else {
                        CommonTextViewSize14(
                            text = stringResource(R.string.sign_up),
                            fontWeight = FontWeight(500),
                            color = White,
                            font = fredokaNormalFont
                        )
                    }
                }
                // Evaluated during composition, so it runs again on every recomposition while
                // doSignUp stays true, whether a new status arrives or any other state changes.
                // Each status branch therefore sets the flags that stop or repeat its own work.
                if (!isError && doSignUp) {
                    val response = signUpResponse
                    if (response != null) {
                        when (response.status) {
                            Status.LOADING -> {
                                showSignUpLoader = true
                            }

                            Status.SUCCESS -> {
                                showSignUpLoader = false
                                // On success the payload must be a User, or this cast throws. The
                                // user is saved before the checks below, because they read it back
                                // through getLoggedInUser().
                                myPreferences.saveLoggedInUser(response.data as User)
                                // The verify dialog opens only if signup_verify is "1", the user's
                                // mobile is "true" and phone_verify is "false", all compared
                                // ignoring case. A null setting or field makes its comparison
                                // false and falls to a closing branch. For example, "1", "TRUE",
                                // "False" opens the dialog, while "1", "true", "true" closes the
                                // sheet.
                                if (myPreferences.getSiteSetting()?.signup_verify.equals("1", ignoreCase = true)) {
                                    if (myPreferences.getLoggedInUser()?.mobile.equals("true", ignoreCase = true)) {
                                        if (myPreferences.getLoggedInUser()?.phone_verify.equals(
                                                "false",
                                                ignoreCase = true
                                            )
                                        ) {
                                            // The sheet stays open under the dialog. Closing and
                                            // reporting happen later, in the dialog's onDismiss.
                                            showVerifyDialog = true
                                        } else {
                                            // Phone already verified: close first, then report the
                                            // result.
                                            onDismiss()
                                            onDialogResult()
                                        }
                                    } else {
                                        // The user's mobile value is not "true": close and report
                                        // without verifying.
                                        onDismiss()
                                        onDialogResult()
                                    }
                                } else {
                                    // The site does not require verification: close and report.
                                    onDismiss()
                                    onDialogResult()
                                }
                                // Clearing the flag here stops the same success value, which the
                                // observed state still holds, from being processed on the next
                                // recomposition.
                                doSignUp = false
                            }

                            // Shows the server message as a toast using the context read during
                            // composition. Clearing both flags hides the spinner and stops this
                            // toast from repeating, so the user can press the button again.
                            Status.ERROR -> {
                                LocalContext.current.showCustomToast(response.message.toNonNullString())
                                showSignUpLoader = false
                                doSignUp = false
                            }
                        }
                    }
                }
                // Reads as two styled parts, the second in the primary colour. Tapping anywhere on
                // it only dismisses the sheet, with no ripple because indication is null, and no
                // result is reported.
                MultiStyleText(
                    modifier = modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 40.dp, bottom = 20.dp)
                        .clickable(interactionSource = null, indication = null) {
                            onDismiss()
                        },
                    text1 = stringResource(R.string.already_account),
                    color1 = MateBlack.copy(alpha = 0.5f),
                    text2 = " " + stringResource(R.string.sign_in),
                    color2 = PrimaryColor,
                )
            }
        }
    }
}
