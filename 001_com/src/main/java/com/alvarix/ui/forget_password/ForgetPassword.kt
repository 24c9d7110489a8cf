package com.alvarix.ui.forget_password

import androidx.compose.foundation.background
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
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.CommonTextField
import com.alvarix.ui.common_widget.CommonTextViewForHeader
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.fredokaNormalFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.white
import com.alvarix.utils.keyboardController
import com.alvarix.utils.showCustomToast
import com.alvarix.utils.Status

/**
 * This function displays the Forget Password screen that allows the user to enter their email and send a code to reset their password
 * @param navController NavController object used for navigation
 * @param modifier Modifier object used to modify the UI of the Composable
 * @param fromBasket Boolean passed on in the route of the verification screen
 * @param baseViewModel ViewModel used to manage the state of the Forget Password screen
 */
@Composable
fun ForgetPassword(
    navController: NavController,
    modifier: Modifier = Modifier,
    fromBasket: Boolean,
    baseViewModel: BaseViewModel = hiltViewModel()
) {

    // Declare variables to keep track of user input and UI state
    var isError by remember { mutableStateOf(false) }
    // Gates the response handling below; without it, any status already held in forgotPassword
    // would trigger the toast or navigation as soon as the screen composes.
    var callForgotPasswordAPi by remember { mutableStateOf(false) }
    var emailAddress by remember { mutableStateOf("") }
    var showForgotLoader by remember { mutableStateOf(false) }
    // Null until the LiveData has emitted, which the when below treats as nothing to do.
    val forgotPasswordState by baseViewModel.forgotPassword.observeAsState()
    val keyboardController = keyboardController()

    Column(
        modifier = modifier
            .background(color = white)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(start = 20.dp, end = 20.dp)
    ) {

        // Display the header for the Forget Password screen
        HeaderViewWithCenterTitleAndBack(
            title = stringResource(R.string.forget_password_title),
            isShowIcon = false,
            isShowBack = true,
            onBack = { navController.popBackStack() },
            fontSize = 24.sp
        )

        // Display the email address input field and instructions for the user
        CommonTextViewForHeader(
            text = stringResource(R.string.email_address),
            modifier = modifier.padding(top = 100.dp)
        )
        Spacer(modifier = modifier.padding(top = 10.dp))
        CommonTextField(modifier = modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(color = offWhite, shape = RoundedCornerShape(40.dp)),
            label = stringResource(R.string.enter_email_address),
            value = emailAddress,
            isError = isError && emailAddress.isEmpty(),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            onValueChange = {
                emailAddress = it
            })
        // The message shows only while the field is still empty, so typing hides it even though
        // isError stays true until the next click.
        if (isError && emailAddress.isEmpty()) {
            ErrorTextView(message = stringResource(R.string.please_email_address))
        }

        CommonTextViewSize14(
            text = stringResource(R.string.forget_password_instructions),
            color = mateBlack,
            modifier = modifier
                .padding(top = 27.dp)
                .padding(horizontal = 10.dp)
                .alpha(0.5f)
        )

        // This code block defines a button that is used to request a password reset code.
        // When the button is clicked, it will validate the user's input, hide the keyboard,
        // and make a request to the server to initiate the password reset process.
        Button(
            onClick = {
                isError = emailAddress.isEmpty()
                if (!isError) {
                    keyboardController?.hide() // hide the keyboard

                    callForgotPasswordAPi = true // set a flag so that the response of the request is handled below

                    // Only the request gets the trimmed address; emailAddress itself, and the
                    // route built from it, keep the text as typed.
                    baseViewModel.callForgotPassword(emailAddress.trim()) // call the password reset API with the user's email address
                }
            },
            modifier = modifier
                .padding(top = 100.dp)
                .fillMaxWidth()
                .height(50.dp)
                .background(primaryColor, shape = RoundedCornerShape(size = 40.dp))
        )
        {
            // This code block displays the button label or a progress indicator,
            // depending on the value of the showForgotLoader flag.
            if (showForgotLoader) {
                CircularProgressIndicator(
                    modifier = modifier
                        .size(20.dp)
                        .padding(top = 5.dp)
                        .fillMaxHeight()
                        .align(Alignment.CenterVertically),
                    color = Color.White,
                    strokeWidth = 4.dp,
                    trackColor = MaterialTheme.colorScheme.surfaceVariant
                )
            } else {
                CommonTextViewSize14(
                    text = stringResource(R.string.send_code),
                    color = white, fontFamily = fredokaNormalFont,
                    fontWeight = FontWeight(500)
                )
            }
        }

        // Handle the response of the password reset request
        if (callForgotPasswordAPi) {
            // A null state or status lands in else and leaves the flag set, so handling resumes
            // once LOADING, SUCCESS or ERROR arrives.
            when (forgotPasswordState?.status) {
                Status.LOADING -> {
                    // Stays true until SUCCESS or ERROR clears it, so the button shows the spinner
                    // in place of its label meanwhile.
                    showForgotLoader = true
                }
                Status.SUCCESS -> {
                    // Navigation depends on a non-empty id string, but the toast and the resets
                    // below run on every SUCCESS either way.
                    if (forgotPasswordState!!.data?.id?.toString().toNonNullString() != "") {
                        // Navigate to the verification screen if a valid user ID is returned from the API call
                        val navigator =
                            NavigationItem.VERIFYPASSWORD.route + "/" + emailAddress + "/" + forgotPasswordState!!.data?.id + "/" + fromBasket
                        navController.navigate(route = navigator) {
                            popUpTo(NavigationItem.FORGETPASSWORD.route)
                        }
                    }
                    // Show a confirmation message and hide the loader
                    showCustomToast(
                        LocalContext.current,
                        stringResource(id = R.string.otp_is_sent_to_your_email)
                    )
                    showForgotLoader = false
                    // Clearing the flag makes the toast and navigation run once; otherwise each
                    // recomposition would repeat them while the state stays SUCCESS.
                    callForgotPasswordAPi = false
                }
                Status.ERROR -> {
                    // Show an error message and hide the loader if the API call fails
                    showCustomToast(LocalContext.current, forgotPasswordState?.message.toNonNullString())
                    showForgotLoader = false
                    // Same one-shot reset as on success, so the error toast is not shown again on
                    // later recompositions.
                    callForgotPasswordAPi = false
                }
                else -> {}
            }
        }
    }
}
