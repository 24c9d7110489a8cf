package com.alvarix.ui.app_navigation

import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.create_account.CreateAccount
import com.alvarix.ui.forget_password.ForgetPassword
import com.alvarix.ui.login.LoginScreen
import com.alvarix.ui.password_success.ChangePasswordSuccess
import com.alvarix.ui.reset_password.ResetPassword
import com.alvarix.ui.verify_code.VerifyCode
import com.alvarix.ui.verify_email.VerifyEmailScreen

// Route bodies of the start-up and account routes that AppNavHost calls by name, written from
// AppNavHostRoute2 (Login), AppNavHostLambda4 (SIGNUP), ForgetPasswordComposable,
// AppNavHostLambda7 (VERIFYPASSWORD), AppNavHostLambda8 (RESETPASSWORD),
// ChangePasswordSuccessDestination and VerifyEmailComposable. SPLASH, APP_TUTORIAL,
// POST_CODE_INSTRUCTION and POST_CODE have class bodies (SplashRouteContent,
// AppTutorialRouteContent, PostCodeInstructionContent, PostCodeContent), called in their own form.
// AppNavHost declares FROM_BASKET and PAGE_TYPE as string arguments, so they are read as strings
// here and converted ("true" in any case gives true; PAGE_TYPE "2" gives 2).

/** The arguments of the destination being composed (NavHost provides its back stack entry as the store owner). */
@Composable
private fun routeArguments(): Bundle? = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments

@Composable
fun LoginContent(navController: NavHostController) {
    requestFullScreen(false)
    LoginScreen(navController = navController)
}

@Composable
fun SignupContent(navController: NavHostController) {
    val fromBasket = routeArguments()?.getString("FROM_BASKET").toBoolean()
    requestFullScreen(false)
    CreateAccount(navController = navController, fromBasket = fromBasket)
}

@Composable
fun ForgetPasswordContent(navController: NavHostController) {
    val fromBasket = routeArguments()?.getString("FROM_BASKET").toBoolean()
    requestFullScreen(false)
    ForgetPassword(navController = navController, fromBasket = fromBasket)
}

@Composable
fun VerifyPasswordContent(navController: NavHostController) {
    val arguments = routeArguments()
    // A missing emailAddress or userId reaches VerifyCode as an empty string, never null.
    val emailAddress = arguments?.getString("emailAddress")
    val userId = arguments?.getString("userId")
    val fromBasket = arguments?.getString("FROM_BASKET").toBoolean()
    requestFullScreen(false)
    VerifyCode(
        navController = navController,
        emailAddress = emailAddress ?: "",
        userId = userId ?: "",
        fromBasket = fromBasket
    )
}

@Composable
fun ResetPasswordContent(navController: NavHostController) {
    val arguments = routeArguments()
    val userId = arguments?.getString("userId")
    val fromBasket = arguments?.getString("FROM_BASKET").toBoolean()
    requestFullScreen(false)
    ResetPassword(navController = navController, userId = userId ?: "", fromBasket = fromBasket)
}

@Composable
fun ChangePasswordSuccessContent(navController: NavHostController) {
    val fromBasket = routeArguments()?.getString("FROM_BASKET")
    requestFullScreen(false)
    ChangePasswordSuccess(navController = navController, fromBasket = fromBasket?.toBoolean() ?: false)
}

@Composable
fun VerifyEmailContent(navController: NavHostController) {
    val arguments = routeArguments()
    // Null when the entry has no arguments; that case becomes type 0 in the screen call below.
    val pageType = arguments?.getString("PAGE_TYPE")?.toIntOrNull()
    val phoneNumber = arguments?.getString("PHONE")
    val isFromScreen = arguments?.getString("is_from_screen")
    Log.e("TAG", "AppNavHost: Caaaaallllllllllll")
    requestFullScreen(false)
    VerifyEmailScreen(
        navController = navController,
        pageType = pageType ?: 0,
        phoneNumber = phoneNumber.toNonNullString(),
        isFromScreen = isFromScreen.toNonNullString()
    )
}
