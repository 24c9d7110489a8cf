/*
 * Renders a Compose sign-in screen that accepts email and password or a Google account, calls
 * BaseViewModel login APIs, and acts on their LiveData results while recomposing. Results are
 * observed as state, and flags such as doLogin, doGoogleLogin and doGetCart decide which observed
 * result the body reacts to, so a result held from an earlier request is ignored until the user
 * starts a new one. On success the user is saved into MyPreferences and routed to profile edit,
 * verification or checkPostCodeAndOpenMainActivity. That function picks the tutorial, postcode
 * instructions or home page and pops the given route from the back stack.
 */
package com.alvarix.ui.login

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.draw.clip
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
import com.alvarix.model.CartItem
import com.alvarix.model.FetchCartItems
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.CommonTextField
import com.alvarix.ui.common_widget.CommonTextViewForHeader
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.ImageViewCommon
import com.alvarix.ui.common_widget.MultiStyleText
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.fredokaNormalFont
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.grey
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.red
import com.alvarix.ui.theme.white
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.ProgressAnimateValue
import com.alvarix.utils.Status
import com.alvarix.utils.showCustomToast
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController? = null,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    onDismiss: (() -> Unit) = {},
    baseViewModel: BaseViewModel = hiltViewModel(),
) {

    //variables
    val context = LocalContext.current
    // Preferences come from a singleton tied to the application instance, so values saved here
    // (logged-in user, skip flag) are the same ones read later in this function and in
    // checkPostCodeAndOpenMainActivity.
    val preferences = MyPreferences.getInstance(MyApp.ourInstance)
    val emailAddress = remember { mutableStateOf("") }
    val socialEmailAddress = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    // Set on each Sign in tap when either field is empty; it drives the red field styling and the
    // per-field error text, and while true it also blocks the login-response block below.
    val isError = remember { mutableStateOf(false) }
    // Gates the login-response block; it is set only after loginApiCall is issued and cleared on
    // SUCCESS or ERROR, so a cached userLogin value does not navigate again on later
    // recompositions.
    val doLogin = remember { mutableStateOf(false) }
    val name = remember { mutableStateOf("") }
    val socialId = remember { mutableStateOf("") }
    val doGoogleLogin = remember { mutableStateOf(false) }
    val doFacebookLogin = remember { mutableStateOf(false) }
    // Swaps the Sign in label for a progress indicator; the login LOADING branch sets it and the
    // SUCCESS and ERROR branches clear it.
    val showLoginLoader = remember { mutableStateOf(false) }
    val passwordVisible = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    val showDialog = remember { mutableStateOf(false) }
    // Set by the Skip button; read at the top of the body so the next recomposition performs the
    // navigation.
    val nextMove = remember { mutableStateOf(false) }
    // Gates the cart-copy block below in the same way doLogin gates the login block.
    val doGetCart = remember { mutableStateOf(false) }
    val isDialogShown = remember { mutableStateOf(false) }
    val forgotPassSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    val activity = context as? Activity
    // Each observeAsState value is null until its LiveData first emits, which is why every
    // response block also checks for null before reading status.
    val userLogin = baseViewModel.userLogin.observeAsState()
    val getCart = baseViewModel.getCart.observeAsState()
    val socialLogin = baseViewModel.socialLogin.observeAsState()


    //Google
    val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(MyApp.context.getString(R.string.default_web_client_id))
        .requestEmail()
        .build()
    // The client is built from options that request an ID token for the web client id and the
    // email. It is used only to sign out after a result arrives, in both the success and the
    // failure path.
    val googleSignInClient = GoogleSignIn.getClient(context, googleSignInOptions)
    val keyboardController = com.alvarix.utils.keyboardController()
    val authResultLauncher =
        rememberLauncherForActivityResult(
            contract = AuthResultContract(),
            onResult = { task ->
                try {
                    // getResult throws ApiException when the sign-in task failed, which lands in
                    // the catch below; a null task leaves account null, so nothing happens.
                    val account =
                        task?.getResult(
                            ApiException::class
                                .java,
                        )
                    // The account fields are copied into state and the Google account is signed
                    // out before the backend social login call is made with the stored FCM token.
                    if (account != null) scope.launch {
                        name.value = account?.displayName.toNonNullString()
                        socialEmailAddress.value = account?.email.toNonNullString()
                        socialId.value = account?.id.toNonNullString()
                        googleSignInClient.signOut()
                        baseViewModel.socialLoginApiCall(
                            name.value,
                            socialEmailAddress.value,
                            socialId.value,
                            preferences.userFCMToken.toNonNullString()
                        )
                        // Raised after the call is issued so the social-response block further
                        // down starts reacting to socialLogin.
                        doGoogleLogin.value = true
                    }
                } catch (e: ApiException) { //on Failure
                    // Failure also signs out, then logs the status code and shows the exception
                    // message as a toast.
                    googleSignInClient.signOut()
                    e.printStackTrace()
                    Log.e("TAG", "GOOGLE_ERROR: ${e.statusCode}", e)
                    context.showCustomToast(e.message.toNonNullString())
                }
            })


    // checkPostCodeAndOpenMainActivity is itself composable; resetting nextMove right after it
    // means the call is no longer reached on the next recomposition.
    if (nextMove.value) {
        checkPostCodeAndOpenMainActivity(preferences, navController, NavigationItem.Login.route)
        nextMove.value = false
    }

    //transfer cart item to local database from server cart
    if (doGetCart.value && getCart.value != null) {
        // LOADING and unknown statuses do nothing and keep doGetCart set, so the block is
        // evaluated again when the LiveData changes.
        when (getCart.value?.status) {
            Status.LOADING -> {
            }

            Status.SUCCESS -> {
                // Cleared first so the copy below runs once per successful fetch even though the
                // body recomposes.
                doGetCart.value = false
                val cartList = ArrayList<FetchCartItems>()
                // The !! assumes a SUCCESS result always carries data; a null list would throw
                // here.
                cartList.addAll(getCart.value?.data!!)
                cartList.forEach {
                    val cartItem = CartItem()
                        .apply {
                            quantity = it.quantity
                            menu_price = it.menu_price
                            menu_id = it.menu_id
                            id = it.id
                            menu_name = it.menu_name
                            // Size, type and addon price are not in the fetched item, so they are
                            // filled with empty strings and zero.
                            menu_size = ""
                            res_id = it.restaurant_id
                            menu_type = ""
                            addon_name = it.subaddons_name
                            addon_price = 0.0f
                            image_url = it.menu_image
                            // Line total is quantity times unit price plus addon price; for
                            // example, quantity 3 and menu_price 4.5 with addon_price 0.0 give
                            // 13.5.
                            total = (
                                    (quantity.toFloat()) *
                                            (menu_price + addon_price)
                                    )
                        }
                    // Each item is inserted in its own GlobalScope coroutine on the IO dispatcher,
                    // so inserts outlive this composable and may still be running after the
                    // navigation call below.
                    GlobalScope.launch(Dispatchers.IO) {
                        MyApp.appdataBase()?.cartDao()!!.insertAll(cartItem)
                    }
                }


                // Navigation is requested right after the inserts are launched, without waiting
                // for them to finish.
                checkPostCodeAndOpenMainActivity(
                    preferences,
                    navController,
                    NavigationItem.Login.route
                )

            }

            // A failed cart fetch still continues to the next screen; the toast and the flag reset
            // follow the navigation call.
            Status.ERROR -> {
                checkPostCodeAndOpenMainActivity(
                    preferences,
                    navController,
                    NavigationItem.Login.route
                )
                context.showCustomToast(userLogin.value?.message.toNonNullString())
                doGetCart.value = false
            }

            else -> {
            }
        }
    }

    //UI
    Column(
        modifier = modifier
            .background(white)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(start = 20.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CommonTextViewSize14(
                modifier = modifier.padding(start = 16.dp, top = 20.dp),
                text = stringResource(R.string.sign_in),
                fontSize = 24.sp,
                color = mateBlack,
                fontFamily = gilroySemiFont
            )

            // Skip marks the login as skipped in preferences and then raises nextMove, so the same
            // post-login routing runs without a user.
            CommonTextViewSize14(
                modifier = modifier
                    .padding(top = 20.dp)
                    .border(1.dp, colorResource(R.color.grey_BBBBBB), RoundedCornerShape(40.dp))
                    .clip(RoundedCornerShape(40.dp))
                    .clickable {
                        keyboardController?.hide()
                        preferences.login_skipped(true)
                        nextMove.value = true
                    }
                    .padding(horizontal = 20.dp),
                text = "Skip",
                fontFamily = gilroyMediumBoldFont
            )
        }

        // logo
        ImageViewCommon(modifier.padding(top = 15.dp), R.drawable.ic_login_, ContentScale.Fit)

        CommonTextViewForHeader(
            text = stringResource(R.string.email_address),
            fontWeight = FontWeight(500),
            color = colorResource(R.color.black_1C1C1C),
            fontFamily = gilroyMediumBoldFont
        )
        Spacer(modifier.padding(top = 10.dp))
        //email
        CommonTextField(
            modifier = modifier
                .fillMaxWidth()
                .background(offWhite, RoundedCornerShape(40.dp)),
            placeholder = stringResource(R.string.enter_email_address),
            value = emailAddress.value,
            isError = isError.value,
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
        ) {
            emailAddress.value = it
        }

        // The message shows only for the empty field, so with an email filled and password empty
        // only the password message appears.
        if (isError.value && emailAddress.value.isEmpty()) ErrorTextView(stringResource(R.string.please_email_address))

        CommonTextViewForHeader(
            modifier = modifier.padding(top = 24.dp),
            text = stringResource(R.string.password),
            color = colorResource(R.color.black_1C1C1C),
            fontFamily = gilroyMediumBoldFont
        )
        Spacer(modifier.padding(top = 10.dp))
        //password
        OutlinedTextField(
            value = password.value,
            onValueChange = {
                password.value = it
            },
            modifier = modifier
                .fillMaxWidth()
                .background(offWhite, RoundedCornerShape(40.dp)),
            textStyle = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = gilroyMediumBoldFont
            ),
            placeholder = {
                Text(
                    stringResource(R.string.enter_password),
                    modifier = modifier.alpha(0.5f),
                    color = mateBlack,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = gilroyNormalFont
                )
            },
            trailingIcon = {
                Image(
                    painter = painterResource(id = if (passwordVisible.value) R.drawable.ic_show_password else R.drawable.ic_hide_password),
                    contentDescription = "",
                    modifier = modifier.clickable {
                        // Toggles both the trailing icon and the visualTransformation below
                        // between masked and plain text.
                        passwordVisible.value =
                            !passwordVisible.value
                    }
                )
            },
            isError = isError.value,
            visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true,
            shape = RoundedCornerShape(40.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = primaryColor,
                unfocusedBorderColor = offWhite
            ),
        )

        if (isError.value && password.value.isEmpty()) ErrorTextView(stringResource(R.string.please_password))

        //forgot password
        Text(
            stringResource(R.string.forget_password),
            modifier = modifier
                .padding(top = 19.dp)
                .align(Alignment.End)
                .clickable(interactionSource = null, indication = null) {
                    scope.launch { forgotPassSheetState.show() }
                    scope.launch { forgotPassSheetState.hide() }
                    keyboardController?.hide()
                    // Opens the forgot-password route with "false" appended as its path argument.
                    navController?.navigate(NavigationItem.FORGETPASSWORD.route + "/false")
                },
            color = red,
            fontSize = 14.sp,
            fontWeight = FontWeight(400),
            fontFamily = gilroyMediumBoldFont,
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Center
        )

        //button Sign in
        Button(
            onClick = {
                isError.value = emailAddress.value.isEmpty() || password.value.isEmpty()
                if (!isError.value) {

                    // Validation passed, so the keyboard is hidden and the request is sent with
                    // the stored FCM token.
                    keyboardController?.hide()

                    model@ baseViewModel.loginApiCall(
                        emailAddress.value,
                        password.value,
                        preferences.userFCMToken.toNonNullString()
                    )
                    // Set after the call so the response block below starts reading userLogin on
                    // the next recomposition.
                    doLogin.value = true

                }
            },
            modifier = modifier
                .padding(top = 20.dp)
                .fillMaxWidth()
                .height(50.dp)
                .background(primaryColor, RoundedCornerShape(40.dp)),
        ) {
            // While the loader shows, the button stays clickable; only the label is replaced.
            if (showLoginLoader.value) {
                CircularProgressIndicator(
                    progress = ProgressAnimateValue(context),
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
                    text = stringResource(R.string.sign_in),
                    fontWeight = FontWeight(500),
                    color = white,
                    fontFamily = fredokaNormalFont
                )
            }
        }

        //handle login response
        if (!isError.value && doLogin.value && userLogin.value != null) {
            // This block sits inside the Column and runs on each recomposition, turning the
            // observed status into loader state, stored user data and navigation.
            when (userLogin.value?.status) {
                Status.LOADING -> {
                    showLoginLoader.value = true
                }

                Status.SUCCESS -> {
                    showLoginLoader.value = false
                    // Clearing doLogin before navigating keeps later recompositions from repeating
                    // this branch with the same cached result.
                    doLogin.value = false
                    preferences.login_skipped(false)
                    if (userLogin.value?.data != null) {
                        // Only a deleted_status of "N", in any case, lets the user be saved; any
                        // other value, including null, shows the blocked-account toast instead.
                        if (userLogin.value?.data?.deleted_status.equals("N", true)) {
                            preferences.saveLoggedInUser(userLogin.value?.data)
                            // A user without a first name is sent to profile edit with "true" as
                            // the argument; launchSingleTop keeps a repeated call from stacking a
                            // second copy.
                            if (preferences.loggedInUser?.first_name.toNonNullString() == "") {
                                navController?.navigate(NavigationItem.PROFILE_EDIT.route + "/true") {
                                    launchSingleTop = true
                                }
                            } else if (
                                (preferences.siteSetting?.signup_verify_type.equals("phone") &&
                                        preferences.loggedInUser?.phone_verify.equals("false", true)) ||
                                (preferences.siteSetting?.signup_verify_type.equals("mail") &&
                                        preferences.loggedInUser?.email_verify.equals("false", true)) ||
                                (preferences.siteSetting?.signup_verify_type.equals("both") &&
                                        (preferences.loggedInUser?.email_verify.equals("false", true) ||
                                                preferences.loggedInUser?.phone_verify.equals("false", true)))
                            ) {
                                // The verify route carries "2", the user's phone number and "true"
                                // as path segments.
                                navController?.navigate(
                                    NavigationItem.VERIFY_EMAIL.route + "/2/" + preferences.loggedInUser?.phone_number + "/true"
                                )
                            } else {
                                // A fully set-up, verified user goes through the shared routing
                                // that replaces the login route on the back stack.
                                checkPostCodeAndOpenMainActivity(
                                    preferences,
                                    navController,
                                    NavigationItem.Login.route
                                )
                            }
                        } else {
                            context.showCustomToast("Sorry, this account is blocked, Please login with another account")
                        }
                    }
                }

                // Failure shows the server message and clears the loader and doLogin, so the user
                // can try again.
                Status.ERROR -> {
                    context.showCustomToast(userLogin.value?.message.toNonNullString())
                    showLoginLoader.value = false
                    doLogin.value = false
                }

                else -> {
                }
            }
        }

        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(start = 27.dp, top = 25.dp, end = 27.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The two dividers take weight 1 each and the "or" label 0.3, so the label gets about
            // 13% of the row width.
            Divider(modifier = modifier.weight(1f), thickness = 1.dp, color = grey)
            Text(
                stringResource(R.string.or),
                modifier = modifier
                    .weight(0.3f)
                    .alpha(0.5f),
                color = mateBlack,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = gilroyNormalFont,
                textAlign = TextAlign.Center
            )
            Divider(modifier = modifier.weight(1f), thickness = 1.dp, color = grey)
        }

        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(start = 27.dp, top = 25.dp, end = 27.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each social button is shown only when siteSetting exists and its flag equals "y",
            // ignoring case; with no site settings the row is empty.
            if (preferences!!.siteSetting != null && preferences.siteSetting!!.google_login.equals("y", true)) {
                Image(
                    painter = painterResource(R.drawable.ic_google),
                    contentDescription = "",
                    modifier = modifier.clickable(interactionSource = null, indication = null) {
                        // Starts the Google sign-in flow through AuthResultContract with 11 as its
                        // input; the result comes back to the onResult callback above.
                        authResultLauncher.launch(11)
                    }
                )
            }

            if (preferences.siteSetting != null && preferences.siteSetting!!.facebook_login.equals("y", true)) {
                Image(
                    painter = painterResource(R.drawable.ic_facebook),
                    contentDescription = "",
                    modifier = modifier.clickable(interactionSource = null, indication = null) {
                    }
                )
            }
        }

        //handle social login response
        if ((doGoogleLogin.value || doFacebookLogin.value) && socialLogin.value != null) {
            when (socialLogin.value?.status) {
                Status.LOADING -> {
                }

                Status.SUCCESS -> {
                    // Flags and the loader are cleared only when data is present; a SUCCESS
                    // without data leaves doGoogleLogin set.
                    if (socialLogin.value?.data != null) {
                        doGoogleLogin.value = false
                        doFacebookLogin.value = false
                        showLoginLoader.value = false
                        preferences.login_skipped(false)
                        if (socialLogin.value?.data?.deleted_status.equals("N", true)) {
                            preferences.saveLoggedInUser(socialLogin.value?.data)
                            // A social user goes to profile edit when the first name or the phone
                            // number is missing, or the phone number is "0"; for example,
                            // phone_number "0" with first name "Ann" still opens profile edit.
                            if (preferences.loggedInUser?.first_name.toNonNullString() == "" ||
                                preferences.loggedInUser?.phone_number.toNonNullString() == "" ||
                                preferences.loggedInUser?.phone_number.toNonNullString() == "0"
                            ) {
                                navController?.navigate(NavigationItem.PROFILE_EDIT.route + "/true") {
                                    launchSingleTop = true
                                }
                            } else if (preferences.siteSetting?.signup_verify.equals("1") &&
                                preferences.loggedInUser?.phone_verify.equals("false", true)
                            ) {
                                navController?.navigate(
                                    NavigationItem.VERIFY_EMAIL.route + "/2/" + preferences.loggedInUser?.phone_number + "/true"
                                ) {
                                    launchSingleTop = true
                                }
                            } else {
                                checkPostCodeAndOpenMainActivity(
                                    preferences,
                                    navController,
                                    NavigationItem.Login.route
                                )
                            }
                        } else {
                            context.showCustomToast("Sorry, this account is blocked, Please login with another account")
                        }
                    }
                }

                Status.ERROR -> {
                    context.showCustomToast(socialLogin.value?.message.toNonNullString())
                    doGoogleLogin.value = false
                    doFacebookLogin.value = false
                    showLoginLoader.value = false
                }

                else -> {
                    // Any other status, including null, also clears the social flags so the block
                    // stops running.
                    doGoogleLogin.value = false
                    doFacebookLogin.value = false
                    showLoginLoader.value = false
                }
            }
        }


        MultiStyleText(
            modifier
                .align(Alignment.End)
                .padding(top = 30.dp, bottom = 20.dp)
                .clickable {
                    // Opens sign-up with "false" as its path argument.
                    navController?.navigate(NavigationItem.SIGNUP.route + "/false")
                },
            stringResource(R.string.don_have_an_account),
            colorResource(R.color.black_1C1C1C).copy(0.5f),
            " " + stringResource(R.string.sign_up),
            primaryColor,
            fontFamily = gilroyNormalFont
        )

        Spacer(Modifier.height(20.dp))

    }

}

/**
 * Routes a user who is leaving the login flow. If the intro was not skipped it opens the app
 * tutorial; otherwise it opens postcode instructions when no postcode is stored, or the home page.
 * Each navigation pops the given route inclusively, so the back button does not return to it.
 * Because it is composable, its remembered flag is tied to the call site's place in the
 * composition.
 */
@Composable
fun checkPostCodeAndOpenMainActivity(
    myPreferences: MyPreferences,
    navController: NavHostController?,
    route: String
) {
    // navigate only on the first composition of this call
    val isFirstCall = remember { mutableStateOf(true) }
    try {
        if (isFirstCall.value) {
            // The flag is cleared before navigating, so recomposing at the same call site does not
            // navigate again; a call site that leaves and reenters composition gets a fresh flag.
            isFirstCall.value = false
            if (myPreferences.isIntroSkipped){
                if (myPreferences.currentPostcode == null) {
                    navController?.navigate(NavigationItem.POST_CODE_INSTRUCTION.route) {
                        popUpTo(route) { inclusive = true }
                    }
                } else {
                    navController?.navigate(NavigationItem.HOMEPAGE.route) {
                        popUpTo(route) { inclusive = true }
                    }
                }
            } else {
                navController?.navigate(NavigationItem.APP_TUTORIAL.route) {
                    popUpTo(route) { inclusive = true }
                }
            }
        }
    } catch (e: Exception) {
        // Any exception from navigation is only printed, so a failed navigate leaves the user on
        // the current screen.
        e.printStackTrace()
    }
}

/**
 * Builds a Google sign-in client that requests only the email, with no ID token, unlike the client
 * built inside LoginScreen.
 */
fun getGoogleSignInClient(context: Context): GoogleSignInClient {
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail()
        .build()
    return GoogleSignIn.getClient(context, gso)
}
