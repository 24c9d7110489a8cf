/*
 * Route bodies for the profile, settings, wallet, rewards, notification, help, feedback,
 * no-internet and app-update destinations. Every body except the web view one calls
 * requestFullScreen(false) and then draws one screen. Each passes on the host's NavHostController
 * and, where the screen takes one, the BaseViewModel its caller hands in. ProfileContent differs
 * by getting its BaseViewModel from hiltViewModel. The web view body passes its animated scope and
 * the current back stack entry to the function that WebViewContent returns.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.about_us.AboutUsScreen
import com.alvarix.ui.app_update.AppUpdateScreen
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.credit.CreditScreen
import com.alvarix.ui.edit_profile.EditProfileScreen
import com.alvarix.ui.faq.FAQScreen
import com.alvarix.ui.feedback.FeedbackSuccessScreen
import com.alvarix.ui.help.HelpScreen
import com.alvarix.ui.my_addresses.MyAddressesScreen
import com.alvarix.ui.no_internet.NoInternetScreen
import com.alvarix.ui.notification.NotificationListScreen
import com.alvarix.ui.notification.NotificationScreen
import com.alvarix.ui.profile.ProfileScreen
import com.alvarix.ui.reward.ReferralHistoryScreen
import com.alvarix.ui.reward.RewardScreen
import com.alvarix.ui.setting.SettingScreen
import com.alvarix.ui.wallet.MyWalletScreen

// The route bodies of the profile, settings, wallet, rewards, notification and help destinations, as
// AppNavHost calls them.

@Composable
fun AppUpdateContent(navController: NavHostController) {
    requestFullScreen(false)
    // No preferences are given, so the update screen is drawn with null for them.
    AppUpdateScreen(navController = navController, preferences = null)
}

@Composable
fun NoInternetContent(navController: NavHostController) {
    requestFullScreen(false)
    // fnOnTryAgain is passed as null, so this route gives the screen no retry callback.
    NoInternetScreen(navController = navController, fnOnTryAgain = null)
}

/**
 * PROFILE_EDIT/{FROM_LOGIN}: the route declares FROM_LOGIN a string, so "true" is read as text and
 * turned into the flag (a Boolean read of a string argument always gave false).
 */
@Composable
fun ProfileEditContent(navController: NavHostController) {
    // String?.toBoolean is true only for "true" in any letter case. For example, "TRUE" gives
    // true, while "1", "yes", any other text or a missing argument gives false.
    val fromLogin = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments?.getString("FROM_LOGIN").toBoolean()
    requestFullScreen(false)
    EditProfileScreen(navController = navController, fromLogin = fromLogin)
}

/** The profile resolves its own BaseViewModel rather than the host's. */
@Composable
fun ProfileContent(navController: NavHostController) {
    requestFullScreen(false)
    // hiltViewModel takes its store owner from the composition, here this destination's back stack
    // entry. This BaseViewModel therefore lives as long as the entry and is not the one other
    // routes receive from the host.
    val viewModel: BaseViewModel = hiltViewModel()
    ProfileScreen(navController = navController, baseViewModel = viewModel)
}

@Composable
fun SettingContent(navController: NavHostController, baseViewModel: BaseViewModel) {
    requestFullScreen(false)
    SettingScreen(navController = navController, baseViewModel = baseViewModel)
}

@Composable
fun NotificationContent(navController: NavHostController) {
    requestFullScreen(false)
    NotificationScreen(navController = navController)
}

/** The inbox is given the host's BaseViewModel, which the screen takes as its model. */
@Composable
fun NotificationListContent(navController: NavHostController, baseViewModel: BaseViewModel) {
    requestFullScreen(false)
    NotificationListScreen(navController = navController, model = baseViewModel)
}

@Composable
fun HelpContent(navController: NavHostController) {
    requestFullScreen(false)
    HelpScreen(navController = navController)
}

@Composable
fun FaqContent(navController: NavHostController, baseViewModel: BaseViewModel) {
    requestFullScreen(false)
    FAQScreen(navController = navController, baseViewModel = baseViewModel)
}

@Composable
fun MyAddressesContent(navController: NavHostController) {
    requestFullScreen(false)
    MyAddressesScreen(navController = navController)
}

@Composable
fun RewardContent(navController: NavHostController, baseViewModel: BaseViewModel) {
    requestFullScreen(false)
    RewardScreen(navController = navController, baseViewModel = baseViewModel)
}

@Composable
fun ReferralHistoryContent(navController: NavHostController) {
    requestFullScreen(false)
    ReferralHistoryScreen(navController = navController)
}

@Composable
fun MyWalletContent(navController: NavHostController) {
    requestFullScreen(false)
    MyWalletScreen(navController = navController)
}

@Composable
fun CreditContent(navController: NavHostController, baseViewModel: BaseViewModel) {
    requestFullScreen(false)
    CreditScreen(baseViewModel = baseViewModel, navController = navController)
}

@Composable
fun AboutUsContent(navController: NavHostController, baseViewModel: BaseViewModel) {
    requestFullScreen(false)
    AboutUsScreen(navController = navController, baseViewModel = baseViewModel)
}

@Composable
fun FeedbackSuccessContent(navController: NavHostController, baseViewModel: BaseViewModel) {
    requestFullScreen(false)
    FeedbackSuccessScreen(navController = navController, baseViewModel = baseViewModel)
}

/** AppWebView/{WEB_VIEW_URL}: the body is WebViewContent, given the entry being composed. */
@Composable
fun AnimatedContentScope.AppWebViewContent(navController: NavHostController, baseViewModel: BaseViewModel) {
    // This plain cast has no null fallback, unlike the other bodies' reads. When composed outside
    // a navigation destination, it throws instead of giving null arguments.
    val entry = LocalViewModelStoreOwner.current as NavBackStackEntry
    // WebViewContent returns a function of an animated scope and an entry. It is invoked at once
    // with this AnimatedContentScope, the receiver here, and the current entry.
    WebViewContent(baseViewModel, navController)(this, entry)
}
