/*
 * Drives the splash, log-in, sign-up, Google sign-in, phone verification, password reset and
 * postcode screens through a navigation graph that repeats the app's routes and arguments.
 * Destinations where these flows leave the area are registered empty. Each test seeds state
 * through preferences, loggedInUser or the repository from NetworkModule, then calls show with a
 * start route. It then types and clicks through the semantics tree and waits on the current route,
 * the latest toast or a stored preference. One-time codes are read from backend.sentCodes, keyed
 * by user id.
 */
package com.alvarix.ui.app_navigation

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvarix.ScreenTest
import com.alvarix.di.NetworkModule
import com.alvarix.model.Postcode
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.Status
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status as GoogleStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The start-up and account jobs, each driven through its route as AppNavHost registers it (on a phone-sized screen). */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class AccountJobsTest : ScreenTest() {

    /** This area's routes as AppNavHost registers them, and empty stand-ins for the routes of other areas they open. */
    private fun NavGraphBuilder.accountRoutes(navController: NavHostController) {
        // The composable content lambda runs with an AnimatedContentScope receiver and a back
        // stack entry. Builders that return such a lambda are therefore invoked with this and it.
        composable(NavigationItem.SPLASH.route) { SplashRouteContent(navController, baseViewModel)(this, it) }
        composable(NavigationItem.Login.route) { LoginContent(navController = navController) }
        // currentDestination.route is this template, placeholders included, so waitForScreen is
        // given the same string, for example SIGNUP.route + "/{FROM_BASKET}".
        composable(
            route = NavigationItem.SIGNUP.route + "/{FROM_BASKET}",
            arguments = listOf(navArgument("FROM_BASKET") { type = NavType.StringType })
        ) { SignupContent(navController = navController) }
        composable(
            route = NavigationItem.FORGETPASSWORD.route + "/{FROM_BASKET}",
            arguments = listOf(navArgument("FROM_BASKET") { type = NavType.StringType })
        ) { ForgetPasswordContent(navController = navController) }
        composable(NavigationItem.VERIFYPASSWORD.route + "/{emailAddress}/{userId}/{FROM_BASKET}") {
            VerifyPasswordContent(navController = navController)
        }
        composable(NavigationItem.RESETPASSWORD.route + "/{userId}/{FROM_BASKET}") { ResetPasswordContent(navController = navController) }
        composable(NavigationItem.CHANGE_PASSWORD_SUCCESS.route + "/{FROM_BASKET}") {
            ChangePasswordSuccessContent(navController = navController)
        }
        composable(NavigationItem.POST_CODE_INSTRUCTION.route) { PostCodeInstructionContent(navController)(this, it) }
        composable(NavigationItem.POST_CODE.route) { PostCodeContent(navController)(this, it) }
        composable(
            route = NavigationItem.VERIFY_EMAIL.route + "/{PAGE_TYPE}/{PHONE}/{is_from_screen}",
            arguments = listOf(
                navArgument("PAGE_TYPE") { type = NavType.StringType },
                navArgument("PHONE") { type = NavType.StringType },
                navArgument("is_from_screen") { type = NavType.StringType }
            )
        ) { VerifyEmailContent(navController = navController) }
        // These destinations render nothing, so arriving at them can be checked without drawing
        // the tutorial or home screen.
        composable(NavigationItem.APP_TUTORIAL.route) {}
        composable(NavigationItem.HOMEPAGE.route) {}
    }

    /**
     * MyPreferences.getInstance (which the log-in screen reads) keeps its first instance in a static, which outlives
     * the application of an earlier test; it must read this test's application, as MyApp's own instance does.
     */
    @Before
    fun forgetTheCachedPreferences() {
        // The field is static, so set(null, null) clears it without an instance. This runs before
        // every test, so the next getInstance call builds a fresh instance.
        MyPreferences::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * The default timeout is 30 seconds; the waiting itself is done by waitUntilShown.
     */
    private fun waitFor(timeoutMillis: Long = 30_000, condition: () -> Boolean) = waitUntilShown(timeoutMillis, condition)

    /**
     * Clicks the button showing [label], once it shows it (while its request runs it shows a progress indicator), by
     * its click action, wherever the form has scrolled it.
     */
    private fun clickButton(label: String) {
        // Requiring a click action as well as the text keeps plain labels with the same wording
        // from matching. onNode fails if more than one clickable node carries the label.
        val button = hasClickAction() and hasText(label)
        waitFor { compose.onAllNodes(button).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(button).performSemanticsAction(SemanticsActions.OnClick)
    }

    /**
     * Compares against the route template rather than the filled-in path.
     */
    private fun waitForScreen(route: String) = waitFor { navController.currentDestination?.route == route }

    private fun waitForToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    /**
     * A getter, so every use asks NetworkModule for the repository again.
     */
    private val repo get() = NetworkModule.INSTANCE.provideUserManagementRepo()

    @Test
    fun coldStartSavesTheSiteSettingsAndReferralThenOpensLogin() {
        // With no user saved, the splash is expected to fetch the site settings and the referral
        // option, save both, and then open log-in.
        show(NavigationItem.SPLASH.route) { accountRoutes(it) }

        waitForScreen(NavigationItem.Login.route)
        assertEquals("£", preferences.siteSetting?.site_currency)
        assertEquals("Yes", preferences.savedReferral?.referral_option)
    }

    @Test
    fun coldStartFetchesALoggedInUsersRewardsThenOpensHomeForTheSavedPostcode() {
        // A saved user plus a saved postcode sends the splash to home instead of log-in, with the
        // user's reward total stored on the way.
        loggedInUser()
        preferences.saveCurrentPostcode(Postcode(post_code = "E1 6AN"))
        show(NavigationItem.SPLASH.route) { accountRoutes(it) }

        waitForScreen(NavigationItem.HOMEPAGE.route)
        assertEquals(100, preferences.rewardPoint?.reward_totalpoint)
    }

    @Test
    fun logInShowsTheEmptyFieldMessagesAndTheWrongPasswordMessageThenSignsIn() {
        val user = loggedInUser(email = "ben@example.com", password = "secret1")
        // The account stays on the backend while logout clears the saved session, so the log-in
        // screen starts signed out.
        preferences.logout()
        show(NavigationItem.Login.route) { accountRoutes(it) }

        // Pressing the button with both fields empty must show one message per field.
        clickButton("Sign in")
        compose.onNodeWithText("Please email address").assertExists()
        compose.onNodeWithText("Please password").assertExists()

        compose.onNodeWithText("Enter email address").performTextInput("ben@example.com")
        compose.onNodeWithText("Enter password").performTextInput("wrong1")
        clickButton("Sign in")
        waitForToast("Invalid login details")

        // The password field is found by position, as the second editable node, and its text is
        // replaced rather than appended to.
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("secret1")
        clickButton("Sign in")
        // Not through the tutorial yet, so signing in opens it.
        waitForScreen(NavigationItem.APP_TUTORIAL.route)
        // Signing in must save the same user id that loggedInUser created.
        assertEquals(user.id, preferences.loggedInUser?.id)
    }

    @Test
    fun googleSignInLaunchesTheSignInIntentAndAFailedResultLeavesTheUserOnLogin() {
        preferences.saveSiteSettings(runBlocking { repo.getSiteSetting() }.data)
        show(NavigationItem.Login.route) { accountRoutes(it) }

        // The Google icon shows because the site settings allow Google log-in; it is the last clickable image.
        compose.onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image)).onLast()
            .performScrollTo().performClick()
        // The click must have started an activity for result; its intent is taken here and must
        // carry 11 in its "input" extra.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(11, started.intent.getIntExtra("input", 0))

        // Google's servers can't be reached: the sign-in activity answers with a network error.
        shadowOf(activity).receiveResult(
            started.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInStatus", GoogleStatus(CommonStatusCodes.NETWORK_ERROR))
        )
        // The condition holds at once, so this only runs one waiting pass to let the delivered
        // result be handled before the route is read.
        waitFor { true }
        assertEquals(NavigationItem.Login.route, navController.currentDestination?.route)
        assertNull(preferences.loggedInUser)
    }

    @Test
    fun signUpChecksTheFieldsThenSignsUpWithAReferralCodeAndGoesOnToVerifyThePhone() {
        // A second account is created first, so its refer_code is one the backend knows when it is
        // typed into the referral field.
        val referrer = runBlocking { repo.userSignUpApiCall("Dee Roy", "dee@example.com", "secret1", "07700900002", "", "") }.data!!
        preferences.saveSiteSettings(runBlocking { repo.getSiteSetting() }.data)
        preferences.saveReferral(runBlocking { repo.getReferrals() }.data)
        show(NavigationItem.Login.route) { accountRoutes(it) }
        compose.onNodeWithText("Sign up", substring = true).performScrollTo().performClick()
        waitForScreen(NavigationItem.SIGNUP.route + "/{FROM_BASKET}")

        compose.onNodeWithText("Enter your name").performTextInput("Cy Moss")
        // Each field is given input that must fail: an email without a domain ending, a four-digit
        // number and a three-character password. These give the three messages checked below.
        compose.onNodeWithText("Enter email address").performTextInput("cy@example")
        compose.onNodeWithText("Enter mobile number").performTextInput("0770")
        compose.onNodeWithText("Enter password").performTextInput("abc")
        clickButton("Sign up")
        compose.onNodeWithText("Please enter valid email address").assertExists()
        compose.onNodeWithText("Please enter valid mobile number").assertExists()
        compose.onNodeWithText("The password must be at least 6 characters long").assertExists()

        // Indices 1 to 3 are taken as the email, mobile and password fields, leaving index 0, the
        // name, untouched.
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[1].performTextReplacement("cy@example.com")
        fields[2].performTextReplacement("07700900123")
        fields[3].performTextReplacement("secret1")
        compose.onNodeWithText("Enter referral code").performTextInput(referrer.refer_code!!)
        clickButton("Sign up")
        waitForScreen(NavigationItem.VERIFY_EMAIL.route + "/{PAGE_TYPE}/{PHONE}/{is_from_screen}")
        // After sign-up the typed number is carried into the verification route as its PHONE
        // argument.
        assertEquals("07700900123", navController.currentBackStackEntry?.arguments?.getString("PHONE"))
        assertEquals("Cy Moss", preferences.loggedInUser?.first_name)
    }

    @Test
    fun verifyThePhoneBySendingACodeRejectingAWrongOneAndAcceptingTheRightOne() {
        preferences.saveSiteSettings(runBlocking { repo.getSiteSetting() }.data)
        val user = loggedInUser()
        // The route is filled with PAGE_TYPE 2, the phone number and is_from_screen
        // create_account.
        show(NavigationItem.VERIFY_EMAIL.route + "/2/07700900001/create_account") { accountRoutes(it) }

        // The screen sends a code to the number as it opens.
        waitForToast("Otp send successfully")
        val code = backend.sentCodes[user.id]!!
        val otp = compose.onAllNodes(hasSetTextAction())[1]
        // The wrong code is picked so that it always differs from the real one: if the sent code
        // is 000000, 111111 is typed; otherwise 000000 is typed.
        otp.performTextInput(if (code == "000000") "111111" else "000000")
        clickButton("Verify Phone Number")
        waitForToast("Invalid verification code")

        otp.performTextReplacement(code)
        clickButton("Verify Phone Number")
        waitForScreen(NavigationItem.APP_TUTORIAL.route)
        // phone_verify is stored as the string "true", not as a boolean.
        assertEquals("true", preferences.loggedInUser?.phone_verify)
    }

    @Test
    fun forgottenPasswordIsResetWithTheEmailedCodeAndTheNewPasswordLogsIn() {
        val user = loggedInUser(email = "eve@example.com", password = "secret1")
        preferences.logout()
        show(NavigationItem.Login.route) { accountRoutes(it) }
        compose.onNodeWithText("Forget password").performClick()
        waitForScreen(NavigationItem.FORGETPASSWORD.route + "/{FROM_BASKET}")

        // Sending with the field empty must show the empty-email message before any request is
        // made.
        compose.onNodeWithText("Send code").performClick()
        compose.onNodeWithText("Please email address").assertExists()
        compose.onNode(hasSetTextAction()).performTextInput("eve@example.com")
        compose.onNodeWithText("Send code").performClick()
        waitForScreen(NavigationItem.VERIFYPASSWORD.route + "/{emailAddress}/{userId}/{FROM_BASKET}")

        // The first code is kept so the wait below can tell when the resend has replaced it.
        // Typing the first code could otherwise pass by accident.
        val first = backend.sentCodes[user.id]
        compose.onNodeWithText("Re send code").performClick()
        waitFor { backend.sentCodes[user.id] != first }
        compose.onNode(hasSetTextAction()).performTextInput(backend.sentCodes[user.id]!!)
        compose.onNodeWithText("Continue").performClick()
        waitForScreen(NavigationItem.RESETPASSWORD.route + "/{userId}/{FROM_BASKET}")

        val fields = compose.onAllNodes(hasSetTextAction())
        // The two new passwords differ on purpose and trigger the mismatch toast. The second field
        // is then corrected in place.
        fields[0].performTextInput("newpass1")
        fields[1].performTextInput("newpass2")
        clickButton("Reset password")
        waitForToast("New Passwords and Confirm Password do not match")

        fields[1].performTextReplacement("newpass1")
        clickButton("Reset password")
        // Signed in again with the new password; no postcode yet.
        waitForScreen(NavigationItem.POST_CODE_INSTRUCTION.route)
        // The repository is called directly to prove the reset took effect on the backend: the old
        // password fails and the new one signs in.
        assertEquals(Status.ERROR, runBlocking { repo.callLoginApi("eve@example.com", "secret1", "") }.status)
        assertEquals(Status.SUCCESS, runBlocking { repo.callLoginApi("eve@example.com", "newpass1", "") }.status)
    }

    @Test
    fun postcodeSearchRejectsAnUnknownPostcodeThenSavesTheOneFound() {
        // Opens the instruction screen, then reaches the search screen through its manual-entry
        // link.
        show(NavigationItem.POST_CODE_INSTRUCTION.route) { accountRoutes(it) }
        compose.onNodeWithText("Enter location manually").performClick()
        waitForScreen(NavigationItem.POST_CODE.route)

        val search = compose.onNode(hasSetTextAction())
        search.performTextInput("ZZ9 9ZZ")
        compose.onNodeWithText("Confirm").performClick()
        // An unknown postcode shows an error dialog, which must be closed with its OK button
        // before a new search is made. The button is matched with ignoreCase.
        waitFor { compose.onAllNodesWithText("Oops! That doesn't look like a valid postcode. Please check and try again.").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("OK", ignoreCase = true).performClick()

        // The same search node is reused, and its text is replaced instead of appended to.
        search.performTextReplacement("E1 6AN")
        compose.onNodeWithText("Confirm").performClick()
        waitForScreen(NavigationItem.HOMEPAGE.route)
        // The town saved with the postcode comes from the postcode that was found.
        assertEquals("London", preferences.currentPostcode?.post_town)
    }
}
