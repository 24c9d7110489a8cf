/*
 * Shows a reset-password form with a new password and a confirmation, checks them when the button
 * is tapped, and then calls model.changePassword with the user id. The screen reads the view
 * model's changePassword LiveData as Compose state. It acts on that state only while
 * callChangePasswordApi is set. On SUCCESS it saves the returned user to preferences and raises a
 * one-shot flag. On the next check of that flag it navigates either to the online basket or
 * through the post-code check, depending on fromBasket. All form and flow state is held in
 * remembered MutableStates local to this composable, so none of it survives leaving the screen.
 */
package com.alvarix.ui.reset_password

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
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
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewForHeader
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.splash.CheckPostCodeAndOpenMainActivity
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.white
import com.alvarix.utils.Status
import com.alvarix.utils.showCustomToast

/**
 * userId is passed unchanged to model.changePassword, and fromBasket only chooses the destination
 * after success. The model defaults to hiltViewModel(), so the view model instance comes from the
 * current navigation entry's scope.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ResetPassword(
    navController: NavHostController,
    modifier: Modifier = Modifier,
    userId: String,
    fromBasket: Boolean,
    model: BaseViewModel = hiltViewModel()
) {

    // Drives both the first field's visual transformation and its trailing icon, and each icon tap
    // flips it. Being plain remember rather than rememberSaveable, it resets to hidden if the
    // composition is recreated.
    val passwordVisible = remember {
        mutableStateOf(false)
    }

    // Only the button's onClick writes this, so typing does not clear it, and the error outlines
    // and messages stay until the next tap recomputes it. Both text fields share it, so both are
    // outlined together.
    val isError = remember {
        mutableStateOf(false)
    }
    val password = remember {
        mutableStateOf("")
    }

    val confirmPassword = remember {
        mutableStateOf("")
    }

    val confirmPasswordVisible = remember {
        mutableStateOf(false)
    }

    // Set to true just before the model call and cleared only on SUCCESS or ERROR, so it stays set
    // through LOADING.
    val callChangePasswordApi = remember { mutableStateOf(false) }
    // A one-shot trigger that sits between a successful result and the navigation code at the end
    // of the function.
    val openCheckYourPostCode = remember { mutableStateOf(false) }
    // Passed as the button's isLoading. It goes true on LOADING and false on either terminal
    // status.
    val loader = remember { mutableStateOf(false) }
    // Stays null until the LiveData holds a value, and stays subscribed for as long as this
    // composable is in the composition.
    val changePasswordResult = model.changePassword.observeAsState()

    // Recomputed on every recomposition, so flipping passwordVisible switches between masked and
    // plain text at once.
    val visualTransformation =
        if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation()

    val confirmVisualTransformation =
        if (confirmPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation()

    Column(
        modifier = modifier
            .background(color = white)
            .fillMaxSize()
            .padding(start = 20.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HeaderViewWithCenterTitleAndBack(
            title = stringResource(id = R.string.reset_password),
            onBackClick = {
                navController.popBackStack()
            },
            fontSize = 24.sp
        )

        CommonTextViewSize14(
            text = stringResource(R.string.reset_password_instructions),
            color = mateBlack,
            modifier = modifier
                .fillMaxWidth()
                .padding(top = 27.dp)
                .padding(horizontal = 20.dp)
                .alpha(0.5f)
        )

        CommonTextViewForHeader(
            text = stringResource(id = R.string.new_password),
            modifier = modifier.padding(top = 37.dp)
        )

        Spacer(modifier = modifier.padding(top = 10.dp))

        TextField(
            value = password.value,
            onValueChange = {
                password.value = it
            },
            modifier = modifier
                .fillMaxWidth()
                .height(50.dp)
                .background(
                    color = offWhite, shape = RoundedCornerShape(40.dp)
                ),
            textStyle = TextStyle(
                color = mateBlack,
                fontWeight = FontWeight.Normal,
                fontFamily = gilroyMediumBoldFont
            ),
            placeholder = {
                Text(
                    text = stringResource(id = R.string.new_password),
                    modifier = modifier.alpha(0.5f),
                    color = mateBlack,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = gilroyNormalFont
                )
            },
            isError = isError.value,
            visualTransformation = visualTransformation,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            shape = RoundedCornerShape(40.dp),
            trailingIcon = {
                Image(
                    painter = painterResource(id = if (passwordVisible.value) R.drawable.ic_show_password else R.drawable.ic_hide_password),
                    contentDescription = "",
                    modifier = modifier.clickable {
                        // Only the first field's visibility changes; the confirm field has its own
                        // flag.
                        passwordVisible.value = !passwordVisible.value
                    }
                )
            },
            colors = TextFieldDefaults.colors(
                focusedContainerColor = offWhite, unfocusedContainerColor = offWhite,
                focusedTextColor = primaryColor, unfocusedTextColor = primaryColor
            )
        )
        // Covers the case where both fields are empty, for example after tapping the button with
        // an untouched form. The message then appears once, under the first field.
        if (isError.value && password.value.isEmpty() && confirmPassword.value.isEmpty()) {
            ErrorTextView(text = stringResource(id = R.string.please_password))
        }

        CommonTextViewForHeader(
            text = stringResource(id = R.string.confirm_password),
            modifier = modifier.padding(top = 24.dp)
        )

        Spacer(modifier = modifier.padding(top = 10.dp))

        TextField(
            value = confirmPassword.value,
            onValueChange = {
                confirmPassword.value = it
            },
            modifier = modifier
                .fillMaxWidth()
                .height(50.dp)
                .background(
                    color = offWhite, shape = RoundedCornerShape(40.dp)
                ),
            textStyle = TextStyle(
                color = mateBlack,
                fontWeight = FontWeight.Normal,
                fontFamily = gilroyMediumBoldFont
            ),
            placeholder = {
                Text(
                    text = stringResource(id = R.string.confirm_new_password),
                    modifier = modifier.alpha(0.5f),
                    color = mateBlack,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = gilroyNormalFont
                )
            },
            isError = isError.value,
            visualTransformation = confirmVisualTransformation,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            shape = RoundedCornerShape(40.dp),
            trailingIcon = {
                Image(
                    painter = painterResource(id = if (confirmPasswordVisible.value) R.drawable.ic_show_password else R.drawable.ic_hide_password),
                    contentDescription = "",
                    modifier = modifier.clickable {
                        // Independent of passwordVisible, so each field can be revealed
                        // separately.
                        confirmPasswordVisible.value = !confirmPasswordVisible.value
                    }
                )
            },
            colors = TextFieldDefaults.colors(
                focusedContainerColor = offWhite, unfocusedContainerColor = offWhite,
                focusedTextColor = primaryColor, unfocusedTextColor = primaryColor
            )
        )
        // The != acts as an exclusive or. With password "abc123" and confirm "", it is true and
        // the message shows under the confirm field. The else branch runs only when both fields
        // are filled, so "abc" and "abc" gives the length message. Only password's length is
        // measured, the same as in onClick.
        if (isError.value && password.value.isEmpty() != confirmPassword.value.isEmpty()) {
            ErrorTextView(text = stringResource(id = R.string.please_password))
        } else if (isError.value && password.value.isNotEmpty() && password.value.length < 6) {
            ErrorTextView(text = "The password must be at least 6 characters long")
        }
        AppThemeButton(
            text = stringResource(id = R.string.reset_password),
            modifier = modifier
                .padding(top = 32.dp)
                .fillMaxWidth(),
            isLoading = loader.value,
            onClick = {
                isError.value = password.value.isEmpty() || confirmPassword.value.isEmpty()

                if (!isError.value) {
                    // Reached only when both fields are non-empty, and only password is measured.
                    // For example, "12345" sets the error and "123456" passes on to the API call.
                    isError.value = password.value.length < 6
                }

                if (!isError.value) {
                    // The flag is raised before the request starts, so whatever status the
                    // LiveData then carries is handled by the block below.
                    callChangePasswordApi.value = true
                    model.changePassword(
                        userId,
                        password.value,
                        confirmPassword.value
                    )
                }

            }

        )
    }

    // The shared changePassword state is read only while this flag is set, and the flag is set
    // only by a valid click. A result left from an earlier request therefore cannot show a toast
    // or trigger navigation when the screen first composes. A null result matches no branch, so
    // nothing happens.
    if (callChangePasswordApi.value) {
        // Re-evaluated on every recomposition while the flag is set, including those caused by the
        // state writes inside these branches.
        when (changePasswordResult.value?.status) {
            Status.LOADING -> {
                // The flag is not cleared here, so the block keeps watching for the SUCCESS or
                // ERROR that follows.
                loader.value = true

            }
            Status.SUCCESS -> {
                // Runs before navigation is triggered, so the stored user is in preferences by the
                // time the next screen runs. The data is read with ?. and may be null.
                MyApp.ourInstance.myPreferences.saveLoggedInUser(changePasswordResult.value?.data)
                // Navigation is deferred through this flag to the block at the end of the function
                // rather than done inside the when branch.
                openCheckYourPostCode.value = true
                // Clearing the gate means later recompositions skip this block, even though the
                // LiveData still holds SUCCESS. That keeps the save and the navigation trigger
                // from repeating.
                callChangePasswordApi.value = false
                loader.value = false
            }
            Status.ERROR -> {
                // LocalContext.current is read during composition, and the gate is cleared in the
                // same pass, so one ERROR value produces a single toast.
                showCustomToast(LocalContext.current, changePasswordResult.value?.message.toNonNullString())
                callChangePasswordApi.value = false
                loader.value = false
            }
            else -> {}

        }

    }

    // The flag is reset before navigating, so the branch runs in only one composition pass for
    // each successful result.
    if (openCheckYourPostCode.value) {
        openCheckYourPostCode.value = false
        if (fromBasket) {
            // The basket route is followed by two path segments, both set to not_selected. The
            // popUpTo blocks name the reset, verify, forgot-password and full-screen login routes,
            // each with inclusive = true.
            navController.navigate(NavigationItem.ONLINE_ORDER_BASKET.route + "/not_selected/not_selected") {
                popUpTo(NavigationItem.RESETPASSWORD.route) {
                    inclusive = true
                }
                popUpTo(NavigationItem.VERIFYPASSWORD.route) {
                    inclusive = true
                }
                popUpTo(NavigationItem.FORGETPASSWORD.route) {
                    inclusive = true
                }
                popUpTo(NavigationItem.LoginFullScreen.route) {
                    inclusive = true
                }

            }
        } else {
            // Receives the shared preferences, the nav controller and the Login route. It is
            // called only in the pass where the flag flips, so it leaves the composition on the
            // next recomposition.
            CheckPostCodeAndOpenMainActivity(
                MyApp.ourInstance.myPreferences,
                navController,
                NavigationItem.Login.route
            )
        }
    }
}
