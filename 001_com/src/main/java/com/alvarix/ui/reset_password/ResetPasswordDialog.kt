/*
 * Shows a bottom sheet where the user types a new password twice, checks the input locally and
 * then asks the shared view model to change the password for the given user id. The button's click
 * handler sets a shared error flag, and that flag drives the red field state and the messages
 * under each field. When input passes the checks, a flag is raised and the view model call is
 * made. The block after the sheet then reacts to each loading, success or error status posted to
 * the observed LiveData. On success a second flag closes the sheet through onDismiss, which is
 * also used by the back arrow and by outside dismissal.
 */
package com.alvarix.ui.reset_password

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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewForHeader
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CustomModalBottomSheet
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.tranparent
import com.alvarix.ui.theme.white
import com.alvarix.utils.Status
import com.alvarix.utils.showCustomToast

/**
 * The userId is only forwarded to baseViewModel.changePassword. onDismiss is called from three
 * places: the sheet's dismiss request, the header back arrow and a successful change. The default
 * sheetState skips the partially expanded position, so the sheet opens fully. The view model comes
 * from Hilt unless a caller passes one, which lets a test or preview supply its own.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ResetPasswordDialog(
    modifier: Modifier = Modifier,
    userId: String,
    onDismiss: () -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    baseViewModel: BaseViewModel =
        hiltViewModel(),
) {
    var isPasswordVisible by remember { mutableStateOf(false) }
    // Set only inside the button's onClick and shared by both fields, so both fields turn red
    // together. It stays as it is while the user types until the next click checks the input
    // again.
    var isError: Boolean by remember { mutableStateOf(false) }
    var password: String by remember { mutableStateOf("") }
    var cPassword: String by remember { mutableStateOf("") }
    var isCPasswordVisible by remember { mutableStateOf(false) }
    // Gates the result handling below. Results posted to the LiveData are ignored until a valid
    // click sets this to true.
    var callChangePassword by remember { mutableStateOf(false) }
    // Raised on success and read at the end of the function, which resets it and then dismisses
    // the sheet.
    var passwordChanged by remember { mutableStateOf(false) }
    // Passed to AppThemeButton. It is true from a LOADING status until a SUCCESS or ERROR status
    // arrives.
    var isLoading by remember { mutableStateOf(false) }
    // Each value posted to the LiveData triggers a recomposition. It is null until something has
    // been posted, which the when below treats as no status.
    val changePasswordResult by baseViewModel.changePassword.observeAsState()

    // The container is transparent and has no drag handle, so the only visible panel is the white
    // Column with rounded top corners. The scrim darkens the screen behind it to half opacity.
    CustomModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = tranparent,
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
                contentAlignment = Alignment.BottomCenter
            ) {
                // The caller's modifier is the base here and for most children below, so whatever
                // is passed in is applied to each of them as well. Because the Column scrolls and
                // the Box adds imePadding, the fields and button can still be reached when the
                // keyboard takes up space.
                Column(
                    modifier = modifier
                        .background(
                            white, RoundedCornerShape(
                                topStart = 24.dp,
                                topEnd = 24.dp
                            )
                        )
                        .wrapContentHeight()
                        .verticalScroll(rememberScrollState())
                        .padding(
                            start = 20.dp,
                            end = 20.dp
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The back arrow does not go back inside the sheet. It closes the whole sheet
                    // through the same onDismiss as an outside dismissal.
                    HeaderViewWithCenterTitleAndBack(
                        title = stringResource(R.string.reset_password),
                        showEndIcon = false,
                        showBackButton = true,
                        backOnClick = {
                            onDismiss()
                        },
                        fontSize = 24.sp,
                    )

                    CommonTextViewSize14(
                        text = stringResource(R.string.reset_password_instructions),
                        modifier = modifier
                            .fillMaxWidth()
                            .padding(
                                top = 27.dp
                            )
                            .padding(
                                horizontal = 20.dp
                            )
                            .alpha(0.5f),
                        textColor = mateBlack
                    )

                    // password
                    CommonTextViewForHeader(
                        text = stringResource(R.string.new_password),
                        modifier = modifier
                            .padding(
                                top = 37.dp
                            ),
                    )

                    // A Spacer with only top padding takes up that padding as its height, so this
                    // acts as a 10dp gap between the label and the field.
                    Spacer(
                        modifier = modifier
                            .padding(
                                top = 10.dp
                            )
                    )

                    // This is worked out again on every recomposition, so flipping
                    // isPasswordVisible switches between plain and masked display. The password
                    // state always holds the raw text, whichever display is used.
                    val pwfilter =
                        if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation()
                    // The height is fixed at 50dp and the shape matches the rounded offWhite
                    // background. The indicator line is primaryColor while the field has focus and
                    // offWhite otherwise.
                    TextField(
                        value = password,
                        onValueChange = { password = it },
                        modifier = modifier
                            .fillMaxWidth()
                            .height(50.dp)
                            .background(offWhite, RoundedCornerShape(40.dp)),
                        textStyle = TextStyle(
                            color = mateBlack,
                            fontWeight = FontWeight(400),
                            fontFamily = gilroyMediumBoldFont
                        ),
                        placeholder = {
                            Text(
                                text = stringResource(R.string.new_password),
                                modifier = modifier.alpha(0.5f),
                                color = mateBlack,
                                fontSize = 14.sp,
                                fontWeight = FontWeight(400),
                                fontFamily = gilroyNormalFont
                            )
                        },
                        trailingIcon = {
                            if (isPasswordVisible) {
                                // The icon shows the current visibility state. Tapping either icon
                                // flips isPasswordVisible, which changes both the icon and
                                // pwfilter on the next recomposition.
                                Image(
                                    painter = painterResource(R.drawable.ic_show_password),
                                    contentDescription = "",
                                    modifier = modifier.clickable { isPasswordVisible = !isPasswordVisible }
                                )
                            } else {
                                Image(
                                    painter = painterResource(R.drawable.ic_hide_password),
                                    contentDescription = "",
                                    modifier = modifier.clickable { isPasswordVisible = !isPasswordVisible }
                                )
                            }
                        },
                        isError = isError,
                        visualTransformation = pwfilter,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                        shape = RoundedCornerShape(40.dp),
                        colors = TextFieldDefaults.colors(
                            focusedIndicatorColor = primaryColor,
                            unfocusedIndicatorColor = offWhite
                        )
                    )


                    // This is shown only when both fields are empty. The block under the second
                    // field handles the case where exactly one is empty, so at most one
                    // "please_password" message appears at a time.
                    if (isError && password.isEmpty() && cPassword.isEmpty()) {
                        ErrorTextView(errorText = stringResource(R.string.please_password))
                    }

                    // confirm password
                    CommonTextViewForHeader(
                        text = stringResource(R.string.confirm_password),
                        modifier = modifier
                            .padding(
                                top = 24.dp
                            ),
                    )

                    Spacer(
                        modifier = modifier
                            .padding(
                                top = 10.dp
                            )
                    )

                    // This is the same toggle as pwfilter, but it has its own flag, so each field
                    // is shown or masked on its own.
                    val pwcfilter =
                        if (isCPasswordVisible) VisualTransformation.None else PasswordVisualTransformation()
                    TextField(
                        value = cPassword,
                        onValueChange = { cPassword = it },
                        modifier = modifier
                            .fillMaxWidth()
                            .height(50.dp)
                            .background(offWhite, RoundedCornerShape(40.dp)),
                        textStyle = TextStyle(
                            color = mateBlack,
                            fontWeight = FontWeight(400),
                            fontFamily = gilroyMediumBoldFont
                        ),
                        placeholder = {
                            Text(
                                text = stringResource(R.string.confirm_new_password),
                                modifier = modifier.alpha(0.5f),
                                color = mateBlack,
                                fontSize = 14.sp,
                                fontWeight = FontWeight(400),
                                fontFamily = gilroyNormalFont
                            )
                        },
                        trailingIcon = {
                            if (isCPasswordVisible) {
                                Image(
                                    painter = painterResource(R.drawable.ic_show_password),
                                    contentDescription = "",
                                    modifier = modifier.clickable { isCPasswordVisible = !isCPasswordVisible }
                                )
                            } else {
                                Image(
                                    painter = painterResource(R.drawable.ic_hide_password),
                                    contentDescription = "",
                                    modifier = modifier.clickable { isCPasswordVisible = !isCPasswordVisible }
                                )
                            }
                        },
                        isError = isError,
                        visualTransformation = pwcfilter,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                        shape = RoundedCornerShape(40.dp),
                        colors = TextFieldDefaults.colors(
                            focusedIndicatorColor = primaryColor,
                            unfocusedIndicatorColor = offWhite
                        )
                    )


                    // The comparison is true when exactly one field is empty. For example,
                    // password "abc" with cPassword "" gives true != false, so the message shows.
                    // With both set to "abc" it gives false == false, so the length check in the
                    // else branch runs instead.
                    if (isError && password.isEmpty() != cPassword.isEmpty()) {
                        ErrorTextView(errorText = stringResource(R.string.please_password))
                    } else {
                        // The conditions use the current text, not the text at the last click. For
                        // example, after a failed click with "abc", typing up to "abcdef" hides
                        // this message straight away, even though isError stays true until the
                        // next click.
                        if (isError && password.isNotEmpty() && password.length < 6) {
                            ErrorTextView(errorText = "The password must be at least 6 characters long")
                        }
                    }

                    // The checks run in order. If either field is empty, that is an error.
                    // Otherwise a password shorter than 6 characters is an error. cPassword is
                    // passed through exactly as entered.
                    AppThemeButton(
                        onClick = {
                            isError =
                                password.isEmpty() || cPassword.isEmpty()
                            if (!isError) {
                                // Only runs when both fields are filled. For example, "abcde" has
                                // length 5 and is rejected, while "abcdef" passes.
                                isError = password.length < 6
                            }
                            if (!isError) {
                                // The flag must be set before the call so that the status handling
                                // below does not skip the LOADING or result values the call posts.
                                callChangePassword = true
                                // The result is not returned here. It arrives through
                                // changePasswordResult and is handled after the sheet's content.
                                baseViewModel.changePassword(userId, password, cPassword)
                            }
                        },
                        text = stringResource(R.string.reset_password),
                        modifier = modifier
                            .padding(
                                top = 32.dp
                            )
                            .fillMaxWidth(),
                        isLoading = isLoading
                    )
                }
            }
        })

    /*START changePassword*/
    if (callChangePassword) {
        // Loading leaves the flag set, so a later success or error is still handled. Success and
        // error clear the flag, so the same result is not handled twice on later recompositions.
        changePasswordResult.apply {
            // The safe call covers a LiveData that has no value yet. A null status falls to else
            // and leaves callChangePassword set, so the next posted value is still handled.
            when (this?.status) {
                // Only the spinner flag changes here, and the inputs stay editable.
                Status.LOADING -> {
                    isLoading = true
                }
                // The sheet is not closed here. passwordChanged is checked after this block in the
                // same composition, which then calls onDismiss.
                Status.SUCCESS -> {
                    passwordChanged = true
                    callChangePassword = false
                    isLoading = false
                }
                // The sheet stays open with the user's input kept, so they can correct it and
                // submit again.
                Status.ERROR -> {
                    // This block runs during composition, not inside a callback, so the current
                    // Context can be read from the composition local to show the toast. The
                    // message is turned into a non-null string before it is shown.
                    val eh = LocalContext.current
                    showCustomToast(eh, this?.message.toNonNullString())
                    callChangePassword = false
                    isLoading = false
                }
                else -> {}
            }
        }
    }
    /*END changePassword*/

    if (passwordChanged) {
        // The flag is reset before onDismiss is called. This way, if this composable is still in
        // the composition on a later pass, onDismiss is not called a second time.
        passwordChanged = false
        onDismiss.invoke()
    }

}
