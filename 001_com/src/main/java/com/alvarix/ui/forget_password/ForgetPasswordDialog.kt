/*
 * Shows a bottom sheet where the user enters an email address to request a password-reset code,
 * then opens VerifyCodeDialog for the account the server returns. The Send button checks that the
 * field is not empty, then calls baseViewModel.callForgotPassword, and the sheet reads the result
 * from the forgotPassword LiveData. Several remembered flags link those two steps:
 * callForgotPasswordAPi lets the sheet react to responses only while a request it started is
 * pending, showForgotLoader swaps the button label for a spinner, and showVerifyCode controls the
 * follow-up dialog. Each flag is set during composition as the response status changes from
 * LOADING to SUCCESS or ERROR.
 */
package com.alvarix.ui.forget_password

import androidx.compose.foundation.background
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
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.CommonTextField
import com.alvarix.ui.common_widget.CommonTextViewForHeader
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CustomModalBottomSheet
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.fredokaNormalFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.tranparent
import com.alvarix.ui.theme.white
import com.alvarix.ui.verify_code.VerifyCodeDialog
import com.alvarix.utils.ProgressAnimateValue
import com.alvarix.utils.showCustomToast
import com.alvarix.utils.Status

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ForgetPasswordDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit ,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    baseViewModel: BaseViewModel = hiltViewModel(),
) {
    // This becomes true only in the SUCCESS branch below, when the response carries an id; closing
    // the verify dialog sets it back to false, and the email sheet stays open underneath.
    val showVerifyCode= remember {
        mutableStateOf(false)
    }
    val emailAddress = remember {
        mutableStateOf("")
    }

    val isError = remember { mutableStateOf(false) }
    // This gate is needed because observeAsState gives the LiveData's latest value, which may be
    // left over from an earlier request. Without the gate, opening the sheet or any recomposition
    // could replay that old result's toast or dialog.
    val callForgotPasswordAPi = remember { mutableStateOf(false) }
    val showForgotLoader = remember { mutableStateOf(false) }

    // This State recomposes the sheet on each LiveData emission and is null until the LiveData
    // holds a value.
    val forgotPasswordResponse= baseViewModel.forgotPassword.observeAsState()

    // The non-null assertion in userId relies on showVerifyCode being set only inside the SUCCESS
    // branch, where a response has already been read.
    if(showVerifyCode.value) {
        VerifyCodeDialog(
            emailAddress = emailAddress.value,
            userId = forgotPasswordResponse.value!!.data?.id.toString(),
            onDismiss = {
                showVerifyCode.value=false
            }
        )
    }

    val transparent = tranparent
    // The sheet itself is transparent and has no drag handle, so the white rounded Column below is
    // the visible card, drawn over a 50% black scrim.
    CustomModalBottomSheet(
        onDismiss = onDismiss,
        sheetState = sheetState,
        backgroundColor = transparent,
        modifier = Modifier,
        dragHandle = null,
        scrimColor = Color.Black.copy(alpha = 0.5f),
        content = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .imePadding()
                .background(tranparent),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // The Column and several children build on the caller's modifier parameter, so any
            // modifier passed in is applied to each of those elements, not just the outer one.
            Column(
                modifier = modifier
                    .background(
                        white,
                        shape = RoundedCornerShape(
                            topStart = 24.dp,
                            topEnd = 24.dp,
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp
                        )
                    )
                    .wrapContentHeight()
                    .verticalScroll(rememberScrollState())
                    .padding(start = 20.dp, end = 20.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The back arrow dismisses the whole sheet rather than going back a step.
                HeaderViewWithCenterTitleAndBack(
                    title = stringResource(id = R.string.forget_password_title),
                    showRightIcon = false,
                    showBackIcon = true,
                    onBackClick = {
                        onDismiss()
                    },
                    fontSize = 24.sp,
                )
                CommonTextViewForHeader(
                    text = stringResource(R.string.email_address),
                    modifier = modifier.padding(top = 100.dp),
                )


                Spacer(
                    modifier =
                    modifier.padding(
                        top = 10.dp,
                    ),
                )

                // The error outline needs both a failed click and a still-empty field, so typing
                // one character hides it without resetting isError.
                CommonTextField(

                    modifier =
                    modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .background(offWhite, RoundedCornerShape(40.dp)),
                    hint = stringResource(id = R.string.enter_email_address),
                    value = emailAddress.value,
                    isError = isError.value &&
                            emailAddress.value.isEmpty(),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    onValueChange = { newValue ->
                        emailAddress.value = newValue
                    }
                )
                // This uses the same condition as the field's isError, so the message and the
                // outline appear and disappear together.
                if (isError.value &&
                    emailAddress.value.isEmpty()
                )
                    ErrorTextView(message = stringResource(id = R.string.please_email_address))

                CommonTextViewSize14(
                    modifier = modifier
                        .padding(top = 27.dp)
                        .padding(horizontal = 10.dp)
                        .alpha(0.5f),
                    color = mateBlack,
                    text = stringResource(id = R.string.forget_password_instructions)
                )




                // Each click re-checks the field. The emptiness check uses the untrimmed text,
                // while the request receives the trimmed email.
                Button(
                    onClick = {
                        isError.value = emailAddress.value.isEmpty()
                        if (!isError.value) {
                            // The gate is raised before the call so the LOADING emission that
                            // follows is handled by the when block below.
                            callForgotPasswordAPi.value = true
                            baseViewModel.callForgotPassword(emailAddress.value.trim())
                        }
                    },
                    modifier = modifier
                        .padding(top = 100.dp)
                        .fillMaxWidth()
                        .height(50.dp)
                        .background(primaryColor, RoundedCornerShape(40.dp))
                ) {
                    // While loading, the spinner replaces the label inside the same button, so the
                    // button keeps its 50dp height.
                    if (showForgotLoader.value)
                        CircularProgressIndicator(
                            progress = ProgressAnimateValue(context = LocalContext.current),
                            modifier = modifier
                                .size(20.dp)
                                .padding(top = 5.dp)
                                .wrapContentSize()
                                .align(Alignment.CenterVertically),
                            color = Color.White,
                            strokeWidth = 4.dp,
                            trackColor = MaterialTheme.colorScheme.surfaceVariant,
                        )
                    else

                        CommonTextViewSize14(
                            text = stringResource(id = R.string.send_code),
                            fontWeight = FontWeight(500),
                            color = white,
                            fontFamily = fredokaNormalFont
                        )
                }

                // React to the forgot-password request state only while a request is in progress
                if (callForgotPasswordAPi.value) {
                    // This runs during composition, so every state write here causes another
                    // recomposition. Statuses other than these three do nothing.
                    when (forgotPasswordResponse.value?.status) {
                        Status.LOADING -> {
                            showForgotLoader.value = true
                        }

                        Status.SUCCESS -> {
                            // The verify dialog opens only when the response id, turned into a
                            // string, is not empty, but the toast and flag reset below happen
                            // either way.
                            if (forgotPasswordResponse.value!!.data?.id?.toString().toNonNullString() != "") {
                                showVerifyCode.value = true
                            }
                            // The toast call sits in composition, and clearing
                            // callForgotPasswordAPi in the same pass keeps later recompositions
                            // from showing it again for this response.
                            showCustomToast(
                                LocalContext.current,
                                stringResource(id = R.string.otp_is_sent_to_your_email)
                            )
                            showForgotLoader.value = false
                            callForgotPasswordAPi.value = false
                        }

                        Status.ERROR -> {
                            // The server's message is shown as given, passed through
                            // toNonNullString in case it is null.
                            showCustomToast(
                                LocalContext.current,
                                forgotPasswordResponse.value?.message.toNonNullString()
                            )
                            showForgotLoader.value = false
                            // Clearing the gate after an error lets a new click start a fresh
                            // request, and it stops the stale ERROR value from being handled
                            // again.
                            callForgotPasswordAPi.value = false
                        }

                        else -> {}
                    }
                }
            }
        }
    })

}
