/*
 * Shows a bottom sheet where the user enters the current password, a new password and a
 * confirmation, checks them when the button is pressed and then asks the shared view model to
 * change the password for the given user. The view model's changePassword LiveData is observed as
 * Compose state, and its LOADING, SUCCESS and ERROR states drive the button spinner, a toast and
 * closing the sheet. A local flag, set just before the request is sent, decides whether that state
 * is acted on at all. TextFieldPassWord is the rounded, stateless field used for all three inputs,
 * masking its text unless told it is visible.
 */
package com.alvarix.ui.reset_password

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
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
import com.alvarix.base.BaseBottomSheetDialog
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewForHeader
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.utils.showCustomToast
import com.alvarix.utils.Status

/**
 * Dialog body. userId is forwarded unchanged to the request, and onDismiss is given to the sheet
 * and also called after a successful change. The caller's modifier is used as the base for the
 * inner column and its children, so anything set on it applies to each of them.
 */
@Composable
fun ChangePasswordDialog(
    modifier: Modifier = Modifier,
    baseViewModel: BaseViewModel = hiltViewModel(),
    onDismiss: () -> Unit = {},
    userId: String
) {
    // Field values are kept with remember rather than rememberSaveable, so they survive
    // recomposition but are lost if the activity is recreated.
    var currentPass by remember {
        mutableStateOf("")
    }

    // Every visibility flag starts false, so each field opens masked.
    var currentPassVisible by remember {
        mutableStateOf(false)
    }
    var newPass by remember {
        mutableStateOf("")
    }

    var newPassVisible by remember {
        mutableStateOf(false)
    }
    var confirmPass by remember {
        mutableStateOf("")
    }

    var confirmPassVisible by remember {
        mutableStateOf(false)
    }

    // Set only by the button. Each field's message needs both this and an empty field, so a
    // message disappears as soon as that field gets text, even while this stays true.
    var isError by remember { mutableStateOf(false) }
    // Passed to the button to show progress; set true on LOADING and back to false on SUCCESS or
    // ERROR.
    var isLoading by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Stays false until validation passes and the request is sent, then returns to false once a
    // final SUCCESS or ERROR is handled.
    var callChangePasswordApi by remember { mutableStateOf(false) }
    // Null until the LiveData first emits; a null response gives a null status, which falls into
    // the empty else branch.
    val changePasswordResponse by baseViewModel.changePassword.observeAsState()

    // Only react to the request state once the change was triggered from this dialog
    if (callChangePasswordApi) {
        // This check runs during composition, so its toasts and onDismiss run on a recomposition.
        // Resetting the flag in the SUCCESS and ERROR branches keeps them from running again on
        // later recompositions.
        when (changePasswordResponse?.status) {
            Status.SUCCESS -> {
                onDismiss()
                showCustomToast(LocalContext.current, stringResource(R.string.password_changed_successfully))
                isLoading = false
                callChangePasswordApi = false
            }
            Status.ERROR -> {
                showCustomToast(LocalContext.current, changePasswordResponse?.message.toNonNullString())
                isLoading = false
                callChangePasswordApi = false
            }
            // The flag is left set here, so the next SUCCESS or ERROR emission is still handled.
            Status.LOADING -> {
                isLoading = true
            }
            else -> {}
        }
    }

    // The title is a fixed string, while the field labels and hints come from string resources.
    BaseBottomSheetDialog(
        title = "Change Password",
        onDismiss = onDismiss,
        content = {
            Column(
                modifier = modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top
            ) {
                CommonTextViewForHeader(
                    text = stringResource(R.string.current_password),
                    fontWeight = FontWeight(500)
                )
                Spacer(modifier = modifier.padding(top = 10.dp))
                // The trailing icon shows the hide image while the text is masked and the show
                // image once it is visible; tapping it flips this field's flag.
                TextFieldPassWord(
                    hintText = stringResource(R.string.enter_current_password),
                    text = currentPass,
                    passwordVisible = currentPassVisible,
                    onTextChange = {
                        currentPass = it
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Next
                    ),
                    trailingIcon = if (!currentPassVisible) R.drawable.ic_hide_password else R.drawable.ic_show_password,
                    onTrialingIconClick = {
                        currentPassVisible = !currentPassVisible
                    }
                )
                if (isError && currentPass.isEmpty()) {
                    ErrorTextView("Please enter current password")
                }

                CommonTextViewForHeader(
                    modifier = modifier.padding(top = 24.dp),
                    text = stringResource(R.string.new_password),
                    fontWeight = FontWeight(500)
                )
                Spacer(modifier = modifier.padding(top = 10.dp))
                TextFieldPassWord(
                    hintText = stringResource(R.string.enter_new_password),
                    text = newPass,
                    passwordVisible = newPassVisible,
                    onTextChange = {
                        newPass = it
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Next
                    ),
                    trailingIcon = if (!newPassVisible) R.drawable.ic_hide_password else R.drawable.ic_show_password,
                    onTrialingIconClick = {
                        newPassVisible = !newPassVisible
                    }
                )
                if (isError && newPass.isEmpty()) {
                    ErrorTextView("Please enter new password")
                }

                CommonTextViewForHeader(
                    modifier = modifier.padding(top = 24.dp),
                    text = stringResource(R.string.confirm_new_password),
                    fontWeight = FontWeight(500)
                )
                Spacer(modifier = modifier.padding(top = 10.dp))
                // No keyboard action is passed, so Done on this last field does not press the
                // change button.
                TextFieldPassWord(
                    hintText = stringResource(R.string.confirm_new_password),
                    text = confirmPass,
                    passwordVisible = confirmPassVisible,
                    onTextChange = {
                        confirmPass = it
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Done
                    ),
                    trailingIcon = if (!confirmPassVisible) R.drawable.ic_hide_password else R.drawable.ic_show_password,
                    onTrialingIconClick = {
                        confirmPassVisible = !confirmPassVisible
                    }
                )
                if (isError && confirmPass.isEmpty()) {
                    ErrorTextView("Please enter confirm password")
                }

                MarginVertical(30)

                // The checks run in order: empty fields, then mismatch, then length. With new
                // "12345" and confirm "12345" the passwords match, but 5 < 6, so the length toast
                // shows and nothing is sent. With all three fields empty, isError becomes true and
                // the mismatch check is skipped, but the length check still fails on 0, so both
                // the inline errors and the length toast appear.
                AppThemeButton(
                    text = stringResource(R.string.change_password),
                    modifier = modifier.align(Alignment.CenterHorizontally),
                    contentPadding = PaddingValues(start = 20.dp, top = 15.dp, end = 20.dp, bottom = 15.dp),
                    isLoading = isLoading,
                    onClick = {
                        isError = currentPass.isEmpty() ||
                                newPass.isEmpty() ||
                                confirmPass.isEmpty()

                        if (!isError && newPass != confirmPass) {
                            showCustomToast(context, "New Passwords and Confirm Password do not match")
                            return@AppThemeButton
                        }

                        if (newPass.length < 6) {
                            showCustomToast(context, "The password must be at least 6 characters long")
                            return@AppThemeButton
                        }

                        if (!isError) {
                            // The flag is set before the request starts, so the LOADING state the
                            // view model emits next is already acted on. The arguments go in the
                            // order userId, new password, current password.
                            callChangePasswordApi = true
                            baseViewModel.changePassword(
                                userId,
                                newPass,
                                currentPass
                            )
                        }
                    }
                )
                MarginVertical(30)
            }
        }
    )
}


/**
 * Stateless password field: the caller owns both the text and the visibility flag and gets every
 * change back through onTextChange. passwordVisible defaults to true, so a caller that leaves it
 * out gets plain, unmasked text. The same modifier is applied both to the field and to the
 * trailing icon image, which also receives the click handler.
 */
@Composable
fun TextFieldPassWord(
    modifier: Modifier = Modifier,
    singleLine: Boolean = true,
    hintText: String,
    textStyle: TextStyle = TextStyle(
        color = MateBlack,
        fontSize = 14.sp,
        fontWeight = FontWeight(500),
        fontFamily = gilroyMediumBoldFont
    ),
    passwordVisible: Boolean = true,
    text: String,
    isError: Boolean = false,
    onTextChange: (text: String) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions(),
    trailingIcon: Int = R.drawable.ic_hide_password,
    onTrialingIconClick: () -> Unit
) {
    // PasswordVisualTransformation only changes how the text is drawn; the value passed to
    // onTextChange is the real typed text. The unfocused indicator uses the same OffWhite as the
    // background, so the underline only stands out in PrimaryColor while the field has focus.
    TextField(
        modifier = modifier
            .fillMaxWidth()
            .background(OffWhite, RoundedCornerShape(40.dp)),
        value = text,
        onValueChange = { newText ->
            onTextChange(newText)
        },
        singleLine = singleLine,
        placeholder = {
            Text(
                text = hintText,
                color = MateBlack.copy(alpha = 0.5f),
                style = textStyle
            )
        },
        textStyle = textStyle,
        visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = {
            Image(
                painter = painterResource(trailingIcon),
                contentDescription = "",
                modifier = modifier.clickable { onTrialingIconClick() }
            )
        },
        isError = isError,
        keyboardOptions = keyboardOptions,
        shape = RoundedCornerShape(40.dp),
        colors = TextFieldDefaults.colors(
            focusedIndicatorColor = PrimaryColor,
            unfocusedIndicatorColor = OffWhite
        )
    )
}
