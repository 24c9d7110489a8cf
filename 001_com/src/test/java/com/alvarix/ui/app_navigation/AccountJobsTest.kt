package com.alvarix.ui.app_navigation

import androidx.compose.ui.test.hasSetTextAction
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
import com.alvarix.model.Postcode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** The start-up and account jobs, each driven through its route as AppNavHost registers it. */
@RunWith(AndroidJUnit4::class)
class AccountJobsTest : ScreenTest() {

    /** This area's routes as AppNavHost registers them, and empty stand-ins for the routes of other areas they open. */
    private fun NavGraphBuilder.accountRoutes(navController: NavHostController) {
        composable(NavigationItem.SPLASH.route) { SplashRouteContent(navController, baseViewModel)(this, it) }
        composable(NavigationItem.Login.route) { LoginContent(navController = navController) }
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
        composable(NavigationItem.APP_TUTORIAL.route) {}
        composable(NavigationItem.HOMEPAGE.route) {}
    }

    @Test
    fun coldStartSavesTheSiteSettingsAndReferralThenOpensLogin() {
        show(NavigationItem.SPLASH.route) { accountRoutes(it) }

        waitForRoute(NavigationItem.Login.route)
        assertEquals("£", preferences.siteSetting?.site_currency)
        assertEquals("Yes", preferences.savedReferral?.referral_option)
    }

    @Test
    fun coldStartFetchesALoggedInUsersRewardsThenOpensHomeForTheSavedPostcode() {
        loggedInUser()
        preferences.saveCurrentPostcode(Postcode(post_code = "E1 6AN"))
        show(NavigationItem.SPLASH.route) { accountRoutes(it) }

        waitForRoute(NavigationItem.HOMEPAGE.route)
        assertEquals(0, preferences.rewardPoint?.reward_totalpoint)
    }

    @Test
    fun logInShowsTheEmptyFieldMessagesAndTheWrongPasswordMessageThenSignsIn() {
        val user = loggedInUser(email = "ben@example.com", password = "secret1")
        preferences.logout()
        show(NavigationItem.Login.route) { accountRoutes(it) }

        val signIn = compose.onAllNodesWithText("Sign in")[1]
        signIn.performClick()
        compose.onNodeWithText("Please email address").assertExists()
        compose.onNodeWithText("Please password").assertExists()

        compose.onNodeWithText("Enter email address").performTextInput("ben@example.com")
        compose.onNodeWithText("Enter password").performTextInput("wrong1")
        signIn.performClick()
        compose.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == "Invalid login details" }

        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("secret1")
        signIn.performClick()
        // Not through the tutorial yet, so signing in opens it.
        waitForRoute(NavigationItem.APP_TUTORIAL.route)
        assertEquals(user.id, preferences.loggedInUser?.id)
    }
}
