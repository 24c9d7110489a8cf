/*
 * Builds the app's navigation graph: one NavHost whose destinations are keyed by NavigationItem
 * routes, and each destination renders a screen composable. Every screen gets the shared
 * NavHostController so it can navigate to the others. Route strings add path placeholders such as
 * "/{RESTAURANT_ID}", or query placeholders, and callers must build URIs whose values follow the
 * same order. Two view models are created once above the graph and captured by the destination
 * lambdas, so the screens given them share one instance. setComposable wraps composable with a
 * fixed fade-in and no other animation, and some destinations use it in place of composable.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.dinein_menu.DineInMenuViewModel
import com.alvarix.ui.online_basket.CartViewModel

/**
 * Starts at the splash route unless the caller passes another startDestination. baseViewModel
 * comes from the caller and is handed unchanged to each destination that takes it, so all of them
 * work on the caller's instance.
 */
@Composable
fun AppNavHost(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    startDestination: String = NavigationItem.SPLASH.route,
    baseViewModel: BaseViewModel
) {
    // Obtained here, outside the NavHost builder, so this one val is captured by each destination
    // lambda that takes a cartViewModel: home, restaurant menu, both online basket routes, cart
    // checkout and order confirmation. State held in it on one of those screens is therefore seen
    // by the others, rather than each back stack entry getting its own copy.
    val cartViewModel: CartViewModel = viewModel()
    // Provided through Hilt and likewise obtained once at this level; of the destinations below,
    // only the DINEIN_BASKET one is passed this instance.
    val dineInMenuViewModel: DineInMenuViewModel = hiltViewModel()
    // The builder lambda adds one destination per composable or setComposable call, and navigate()
    // calls elsewhere are matched against these route patterns, placeholders included.
    NavHost(
        modifier = modifier,
        navController = navController,
        startDestination = startDestination
    ) {
        // SplashRouteContent returns a composable lambda, which is invoked here with the
        // AnimatedContentScope receiver (this) and the current NavBackStackEntry (it). The
        // tutorial, post code, home and several partner-flow destinations use the same pattern.
        composable(NavigationItem.SPLASH.route) {
            SplashRouteContent(navController, baseViewModel)(this, it)
        }
        // Login takes no arguments, while each route of the signup and password-reset flow below
        // carries a FROM_BASKET segment.
        composable(NavigationItem.Login.route) {
            LoginContent(navController = navController)
        }
        // FROM_BASKET is a required path segment, so callers navigate to SIGNUP.route + "/" +
        // value. A URI that lacks the segment does not match this destination.
        composable(
            route = NavigationItem.SIGNUP.route + "/{FROM_BASKET}",
            arguments = listOf(navArgument("FROM_BASKET") { type = NavType.StringType })
        ) {
            SignupContent(navController = navController)
        }
        composable(
            route = NavigationItem.FORGETPASSWORD.route + "/{FROM_BASKET}",
            arguments = listOf(navArgument("FROM_BASKET") { type = NavType.StringType })
        ) {
            ForgetPasswordContent(navController = navController)
        }
        // No arguments list is given, so emailAddress, userId and FROM_BASKET are read as strings
        // from three path segments in exactly this order. An email value containing '/' would need
        // encoding to stay a single segment.
        composable(
            route = NavigationItem.VERIFYPASSWORD.route + "/{emailAddress}/{userId}/{FROM_BASKET}"
        ) {
            VerifyPasswordContent(navController = navController)
        }
        composable(
            route = NavigationItem.RESETPASSWORD.route + "/{userId}/{FROM_BASKET}"
        ) {
            ResetPasswordContent(navController = navController)
        }
        composable(
            route = NavigationItem.CHANGE_PASSWORD_SUCCESS.route + "/{FROM_BASKET}"
        ) {
            ChangePasswordSuccessContent(navController = navController)
        }
        composable(NavigationItem.APP_TUTORIAL.route) {
            AppTutorialRouteContent(navController)(this, it)
        }
        composable(NavigationItem.POST_CODE_INSTRUCTION.route) {
            PostCodeInstructionContent(navController)(this, it)
        }
        composable(NavigationItem.POST_CODE.route) {
            PostCodeContent(navController)(this, it)
        }
        composable(NavigationItem.HOMEPAGE.route) {
            HomeContent(navController = navController, cartViewModel = cartViewModel)(this, it)
        }
        // Like the reset-password routes, this one declares no arguments, so cuisine_id and
        // cuisine_name are both string path segments, and the id must come before the name.
        composable(NavigationItem.RESTAURANTLIST.route + "/{cuisine_id}/{cuisine_name}") {
            RestaurantListContent(navController = navController, baseViewModel= baseViewModel)
        }
        composable(NavigationItem.EXPLORE.route) {
            ExploreContent(navController = navController)
        }
        // PageType is parsed as an Int, so the segment must be an integer such as "/2"; a
        // non-numeric segment does not match this route.
        composable(
            route = NavigationItem.DINEINPAGE.route + "/{PageType}",
            arguments = listOf(navArgument("PageType") { type = NavType.IntType })
        ) {
            DineInPageContent(navController = navController)
        }
        composable(
            route = NavigationItem.RESERVATION_CONFIRM_SUCCESS.route + "/{restaurantName}/{guest}",
            arguments = listOf(
                navArgument("restaurantName") { type = NavType.StringType },
                navArgument("guest") { type = NavType.StringType },
            )
        ) {
            ReservationConfirmSuccessContent(navController = navController)
        }
        // The dienInRestaurantModel string must stay one path segment, so any '/' in the value has
        // to be encoded by the caller before navigating.
        composable(
            route = NavigationItem.DienInConfirmScreen.route + "/{dienInRestaurantModel}",
            arguments = listOf(navArgument("dienInRestaurantModel") { type = NavType.StringType })
        ) {
            DienInConfirmContent(navController = navController)
        }
        // First of the setComposable destinations: it fades in on forward navigation and appears
        // without animation when popped back to, whereas the plain composable destinations use the
        // NavHost's own transitions.
        setComposable(
            route = NavigationItem.RESTAURANT_MENU.route + "/{RESTAURANT_ID}",
            arguments = listOf(navArgument("RESTAURANT_ID") { type = NavType.StringType })
        ) {
            RestaurantMenuContent(navController = navController, cartViewModel = cartViewModel)
        }
        // orderObject is nullable but is still a path segment, so the URI must contain both
        // segments in order. Only query-style arguments, like the OrderHelpChat pair further down,
        // can be left out entirely.
        setComposable(
            route = NavigationItem.DineInMenuScreen.route + "/{dienInRestaurantModel}/{orderObject}",
            arguments = listOf(
                navArgument("dienInRestaurantModel") { type = NavType.StringType },
                navArgument("orderObject") { type = NavType.StringType; nullable = true }
            )
        ) {
            DineInMenuContent(navController = navController)
        }
        setComposable(
            route = NavigationItem.DineInHistoryScreen.route + "/{dienInRestaurantModel}",
            arguments = listOf(navArgument("dienInRestaurantModel") { type = NavType.StringType })
        ) {
            DineInHistoryContent(navController = navController)
        }
        setComposable(
            route = NavigationItem.DineInMenuSearchScreen.route + "/{RESTAURANT_ID}/{BUSINESS_ID}",
            arguments = listOf(
                navArgument("RESTAURANT_ID") { type = NavType.StringType },
                navArgument("BUSINESS_ID") { type = NavType.StringType }
            )
        ) {
            DineInMenuSearchContent(navController = navController)
        }
        setComposable(
            route = NavigationItem.RESTAURANT_SEARCH.route + "/{RESTAURANT_LIST}/{CUISINE_LIST}",
            arguments = listOf(
                navArgument("RESTAURANT_LIST") { type = NavType.StringType },
                navArgument("CUISINE_LIST") { type = NavType.StringType }
            )
        ) {
            RestaurantSearchContent(navController = navController)
        }
        // Four path segments in fixed order. created_order is parsed as a Boolean, so its segment
        // must read "true" or "false". This is the one destination handed the dineInMenuViewModel
        // created at the top.
        composable(
            route = NavigationItem.DINEIN_BASKET.route + "/{selected_order_items}/{RESTAURANT}/{created_order}/{order_model}",
            arguments = listOf(
                navArgument("selected_order_items") { type = NavType.StringType },
                navArgument("RESTAURANT") { type = NavType.StringType },
                navArgument("created_order") { type = NavType.BoolType },
                navArgument("order_model") { type = NavType.StringType; nullable = true }
            )
        ) {
            DineInBasketContent(navController = navController, dineInViewModel = dineInMenuViewModel)
        }
        composable(
            route = NavigationItem.ReviewScreen.route + "/{RESTAURANT}",
            arguments = listOf(navArgument("RESTAURANT") { type = NavType.StringType })
        ) {
            ReviewContent(navController = navController)
        }
        // Same two arguments as the checkout route below, but registered through setComposable, so
        // only this basket gets the fixed fade-in. Both receive the shared cartViewModel.
        setComposable(
            route = NavigationItem.ONLINE_ORDER_BASKET.route + "/{selectedOrder}/{from_screen_name}",
            arguments = listOf(
                navArgument("selectedOrder") { type = NavType.StringType },
                navArgument("from_screen_name") { type = NavType.StringType }
            ),
        ) {
            OnlineOrderBasketContent(navController = navController, cartViewModel = cartViewModel)
        }
        composable(
            route = NavigationItem.ONLINE_ORDER_BASKET_Checkout.route + "/{selectedOrder}/{from_screen_name}",
            arguments = listOf(
                navArgument("selectedOrder") { type = NavType.StringType },
                navArgument("from_screen_name") { type = NavType.StringType }
            )
        ) {
            OnlineOrderBasketCheckoutContent(navController = navController, cartViewModel = cartViewModel)
        }
        // No route arguments. Apart from navController, the only thing this destination passes in
        // is the shared cartViewModel.
        setComposable(
            route = NavigationItem.CARTCHECKOUT.route,
        ) {
            CartCheckoutContent(navController = navController, cartViewModel = cartViewModel)
        }
        // ORDER_ID is also the single segment of TRACK_ORDER and RECEIPT below, so the same id
        // string can build any of these three URIs.
        setComposable(
            route = NavigationItem.ORDER_CONFIRMATION.route + "/{ORDER_ID}",
            arguments = listOf(navArgument("ORDER_ID") { type = NavType.StringType })
        ) {
            OrderConfirmationContent(navController = navController, cartViewModel = cartViewModel)
        }
        composable(
            route = NavigationItem.TRACK_ORDER.route + "/{ORDER_ID}",
            arguments = listOf(navArgument("ORDER_ID") { type = NavType.StringType }),
        ) {
            TrackOrderContent(navController = navController)
        }
        composable(
            route = NavigationItem.ORDER_HISTORY.route
        ) {
            OrderHistoryContent(navController = navController)
        }
        composable(
            route = NavigationItem.BOOKING_HISTORY.route
        ) {
            BookingHistoryContent(navController = navController)
        }
        // Three string segments, in the order RESTAURANT_LIST, RESTAURANT, selectedOrder; none is
        // nullable, so all three must be present.
        composable(
            route = NavigationItem.SEARCH.route + "/{RESTAURANT_LIST}/{RESTAURANT}/{selectedOrder}",
            arguments = listOf(
                navArgument("RESTAURANT_LIST") { type = NavType.StringType },
                navArgument("RESTAURANT") { type = NavType.StringType },
                navArgument("selectedOrder") { type = NavType.StringType }
            )
        ) {
            SearchContent(navController = navController, baseViewModel= baseViewModel)
        }
        composable(
            route = NavigationItem.RECEIPT.route + "/{ORDER_ID}",
            arguments = listOf(navArgument("ORDER_ID") { type = NavType.StringType }),
        ) {
            ReceiptContent(navController = navController)
        }
        // PAGE_TYPE, PHONE and is_from_screen are all strings, so a caller has to turn any flag or
        // number into text before building this URI.
        composable(
            route = NavigationItem.VERIFY_EMAIL.route + "/{PAGE_TYPE}/{PHONE}/{is_from_screen}",
            arguments = listOf(
                navArgument("PAGE_TYPE") { type = NavType.StringType },
                navArgument("PHONE") { type = NavType.StringType },
                navArgument("is_from_screen") { type = NavType.StringType }
            )
        ) {
            VerifyEmailContent(navController = navController)
        }
        composable(
            route = NavigationItem.APP_UPDATE.route
        ) {
            AppUpdateContent(navController = navController)
        }
        composable(
            route = NavigationItem.NoInternNet.route
        ) {
            NoInternetContent(navController = navController)
        }
        // FROM_LOGIN is a required segment, so opening profile edit from any screen still needs
        // some value appended to the route.
        composable(
            route = NavigationItem.PROFILE_EDIT.route + "/{FROM_LOGIN}",
            arguments = listOf(navArgument("FROM_LOGIN") { type = NavType.StringType })
        ) {
            ProfileEditContent(navController = navController)
        }
        composable(
            route = NavigationItem.ProfileScreen.route
        ) {
            ProfileContent(navController = navController)
        }
        composable(
            route = NavigationItem.MyFavouriteScreen.route
        ) {
            MyFavouriteContent(navController = navController)
        }
        composable(
            route = NavigationItem.SettingScreen.route
        ) {
            SettingContent(navController = navController, baseViewModel= baseViewModel)
        }
        // Notification settings and the notification list both use setComposable, so they fade in
        // but switch instantly on back navigation.
        setComposable(
            route = NavigationItem.NotificationScreen.route
        ) {
            NotificationContent(navController = navController)
        }
        setComposable(
            route = NavigationItem.NotificationListScreen.route
        ) {
            NotificationListContent(navController = navController, baseViewModel= baseViewModel)
        }
        composable(
            route = NavigationItem.HelpScreen.route
        ) {
            HelpContent(navController = navController)
        }
        composable(
            route = NavigationItem.FAQScreen.route
        ) {
            FaqContent(navController = navController, baseViewModel= baseViewModel)
        }
        composable(
            route = NavigationItem.MyAddressesScreen.route
        ) {
            MyAddressesContent(navController = navController)
        }
        composable(
            route = NavigationItem.RewardScreen.route
        ) {
            RewardContent(navController = navController, baseViewModel= baseViewModel)
        }
        setComposable(
            route = NavigationItem.ChatToRestaurantScreen.route
        ) {
            ChatToRestaurantContent(navController = navController)
        }
        setComposable(
            route = NavigationItem.ChatScreen.route
        ) {
            ChatContent(navController = navController)
        }
        composable(
            route = NavigationItem.WriteReviewScreen.route + "/{RESTAURANT}",
            arguments = listOf(navArgument("RESTAURANT") { type = NavType.StringType })
        ) {
            WriteReviewContent(navController = navController)
        }
        composable(
            route = NavigationItem.MyWalletScreen.route
        ) {
            MyWalletContent(navController = navController)
        }
        composable(
            route = NavigationItem.CreditScreen.route
        ) {
            CreditContent(navController = navController, baseViewModel= baseViewModel)
        }
        setComposable(
            route = NavigationItem.AboutUsScreen.route
        ) {
            AboutUsContent(navController = navController, baseViewModel= baseViewModel)
        }
        // These two arguments are query parameters, not path segments. A caller builds
        // "route?RESTAURANT_CHAT_MESSAGE=...&ORDER_HISTORY=...", and their order in the URI does
        // not matter; callers pass one of the two, so each may be absent.
        setComposable(
            route = NavigationItem.OrderHelpChat.route + "?RESTAURANT_CHAT_MESSAGE={RESTAURANT_CHAT_MESSAGE}&ORDER_HISTORY={ORDER_HISTORY}",
            arguments = listOf(
                navArgument("RESTAURANT_CHAT_MESSAGE") { type = NavType.StringType; nullable = true },
                navArgument("ORDER_HISTORY") { type = NavType.StringType; nullable = true }
            )
        ) {
            OrderHelpChatContent(navController = navController)
        }
        setComposable(
            route = NavigationItem.ReferralHistoryScreen.route
        ) {
            ReferralHistoryContent(navController = navController)
        }
        setComposable(
            route = NavigationItem.FeedbackSuccessScreen.route
        ) {
            FeedbackSuccessContent(navController = navController, baseViewModel= baseViewModel)
        }
        setComposable(
            route = NavigationItem.BecomePartnerScreen.route
        ) {
            BecomePartnerContent(navController = navController, baseViewModel= baseViewModel)
        }
        setComposable(
            route = NavigationItem.SuccessPartnerScreen.route
        ) {
            SuccessPartnerContent(navController = navController, baseViewModel= baseViewModel)
        }
        // ReceivedOrder, Summary, RestaurantAgreement, CompanyInfo, LogoAndMenu, PersonalDetail
        // and BusinessDetails all take the same single Become_Partner_Model segment, so moving
        // between them means rebuilding the URI with that value each time. CheckForLookUp is the
        // only route in this run without it.
        setComposable(
            route = NavigationItem.ReceivedOrderScreen.route + "/{Become_Partner_Model}",
            arguments = listOf(navArgument("Become_Partner_Model") { type = NavType.StringType })
        ) {
            ReceivedOrderContent(navController = navController, baseViewModel= baseViewModel)
        }
        setComposable(
            route = NavigationItem.SummaryScreen.route + "/{Become_Partner_Model}",
            arguments = listOf(navArgument("Become_Partner_Model") { type = NavType.StringType })
        ) {
            SummaryContent(navController = navController, baseViewModel= baseViewModel)
        }
        setComposable(
            route = NavigationItem.RestaurantAgreementScreen.route + "/{Become_Partner_Model}",
            arguments = listOf(navArgument("Become_Partner_Model") { type = NavType.StringType })
        ) {
            // RestaurantAgreementRoute and CompanyInfoRoute return lambdas that are invoked with
            // the scope and entry, like the splash destination.
            RestaurantAgreementRoute(navController)(this, it)
        }
        setComposable(
            route = NavigationItem.CompanyInfoScreen.route + "/{Become_Partner_Model}",
            arguments = listOf(navArgument("Become_Partner_Model") { type = NavType.StringType })
        ) {
            CompanyInfoRoute(navController)(this, it)
        }
        setComposable(
            route = NavigationItem.LogoAndMenuScreen.route + "/{Become_Partner_Model}",
            arguments = listOf(navArgument("Become_Partner_Model") { type = NavType.StringType })
        ) {
            // The LogoAndMenu route renders BecomePartnerScreenContent. Its positional arguments
            // come as baseViewModel then navController, the reverse of most named calls here, so
            // swapping the order would not compile.
            BecomePartnerScreenContent(baseViewModel, navController)(this, it)
        }
        setComposable(
            route = NavigationItem.CheckForLookUpScreen.route
        ) {
            CheckLookUpContent(navController)(this, it)
        }
        setComposable(
            route = NavigationItem.PersonalDetailScreen.route + "/{Become_Partner_Model}",
            arguments = listOf(navArgument("Become_Partner_Model") { type = NavType.StringType })
        ) {
            PersonalDetailContent(baseViewModel, navController)(this, it)
        }
        setComposable(
            route = NavigationItem.BusinessDetailsScreen.route + "/{Become_Partner_Model}",
            arguments = listOf(navArgument("Become_Partner_Model") { type = NavType.StringType })
        ) {
            BusinessDetailsContent(baseViewModel, navController)(this, it)
        }
        setComposable(
            route = NavigationItem.HelpAnswerScreen.route + "/{FAQ_LIST}",
            arguments = listOf(navArgument("FAQ_LIST") { type = NavType.StringType })
        ) {
           // Named arguments build the lambda, which is then invoked with the animation scope and
           // back stack entry like the other returned-lambda screens. FAQ_LIST must fit in one
           // path segment.
           HelpAnswerContent(navController = navController, baseViewModel= baseViewModel)(this, it)
        }
        // A URL holds '/' and ':' characters, so the caller must encode WEB_VIEW_URL before
        // navigating; otherwise its slashes split it into extra segments and the route does not
        // match.
        setComposable(
            route = NavigationItem.AppWebView.route + "/{WEB_VIEW_URL}",
            arguments = listOf(navArgument("WEB_VIEW_URL") { type = NavType.StringType })
        ) {
            AppWebViewContent(navController = navController, baseViewModel= baseViewModel)
        }
    }
}

// Registers a destination with fixed enter/exit transitions.
fun NavGraphBuilder.setComposable(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    content: @Composable (
        AnimatedContentScope.(NavBackStackEntry) -> Unit
    )
) {
    // Forwards route, arguments and deepLinks unchanged to the library's composable. On forward
    // navigation the new screen fades in while the old one leaves with no animation. Popping back
    // runs no animation in either direction. The content parameter has the exact type composable
    // expects, so callers can pass the same lambdas to either function.
    composable(
        route,
        arguments,
        deepLinks,
        enterTransition = { fadeIn() },
        exitTransition = { ExitTransition.None },
        popEnterTransition = { EnterTransition.None },
        popExitTransition = { ExitTransition.None },
        content = content
    )
}
