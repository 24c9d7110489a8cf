package com.alvarix.base

import android.content.Intent
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.di.NetworkModule
import kotlinx.coroutines.runBlocking
import com.alvarix.ui.app_navigation.AppNavHost
import androidx.navigation.compose.rememberNavController
import androidx.activity.compose.setContent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvarix.ScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The app as it starts: MainActivity, its splash logic, deep links, broadcasts and the bottom bar. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class MainActivityTest : ScreenTest() {
    /** The route MainActivity last logged as shown. */
    private fun routeShown(): String? = ShadowLog.getLogsForTag("TAG").map { it.msg }
        .lastOrNull { it.contains("Screen route") }?.substringAfter("Screen route : ")?.trim()

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "Still waiting for $what; the route shown is ${routeShown()}" }
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }
    }

    private fun waitForRouteShown(route: String) = waitUntil("route $route") { routeShown() == route }

    @Test
    fun aFreshInstallOpensLoginAfterTheSplash() {
        start()
        waitForRouteShown("LOGIN")
        waitUntil("the sign-in form") { compose.onAllNodesWithText("Forget password").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(0, compose.onAllNodes(tabs).fetchSemanticsNodes().size)
    }

    @Test
    fun aGuestSeesTheTutorialOnceAndItsSkipGoesOnToThePostcode() {
        start()
        waitForRouteShown("LOGIN")
        waitUntil("the sign-in form") { compose.onAllNodesWithText("Skip").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Skip").performClick()
        waitForRouteShown("APP_TUTORIAL")
        waitUntil("the first page") { compose.onAllNodesWithText("Find restaurants near you").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Skip").performClick()
        waitForRouteShown("POST_CODE_INSTRUCTION")
        assertTrue(preferences.isIntroSkipped)
    }

    @Test
    fun aStoredUserAndPostcodeOpenHomeWhoseBottomBarOpensExploreProfileHomeAndTheCountedBasket() {
        storeUserAndPostcode()
        start()
        waitForRouteShown("HOMEPAGE")
        waitUntil("the bottom bar") { compose.onAllNodes(tabs).fetchSemanticsNodes().size == 4 }
        compose.onAllNodes(tabs)[1].performClick()
        waitForRouteShown("EXPLORE")
        compose.onAllNodes(tabs)[3].performClick()
        waitForRouteShown("ProfileScreen")
        compose.onAllNodes(tabs)[0].performClick()
        waitForRouteShown("HOMEPAGE")

        // The menu announces its basket's count; the basket tab shows it and opens the basket.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("CART_COUNT").putExtra("COUNT", "2"))
        waitUntil("the basket count") { compose.onAllNodesWithText("2").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(tabs)[2].performClick()
        waitForRouteShown("ONLINE_ORDER_BASKET_Checkout/{selectedOrder}/{from_screen_name}")
    }

    @Test
    fun eachDeepLinkOpensItsScreen() {
        storeUserAndPostcode()
        val links = listOf(
            "orderView" to "RECEIPT/{ORDER_ID}",
            "trackOrder" to "TRACK_ORDER/{ORDER_ID}",
            "reservation_history" to "BOOKING_HISTORY",
            "restaurant_chat" to "ChatToRestaurantScreen",
            "tiffintom_chat_window" to "ChatScreen",
        )
        for ((destination, route) in links) {
            ShadowLog.clear()
            start(Intent(context, MainActivity::class.java).putExtra("destination", destination).putExtra("order_id", "7"))
            waitForRouteShown(route)
        }
    }

    @Test
    fun anEndedSessionLogsOutToLoginAndALostConnectionOpensTheNoInternetScreen() {
        storeUserAndPostcode()
        start()
        waitForRouteShown("HOMEPAGE")
        val broadcasts = LocalBroadcastManager.getInstance(context)
        broadcasts.sendBroadcast(Intent("INTERNET_RECEIVER").putExtra("IS_HAS_THE_INTERNET", false))
        waitForRouteShown("NoInternet")
        broadcasts.sendBroadcast(Intent("session_out"))
        waitForRouteShown("LOGIN")
        assertNull(preferences.loggedInUser)
    }

    /** A value for each route argument AppNavHost declares, as its callers build them. */
    private val sampleArguments = mapOf(
        "Become_Partner_Model" to "{}", "FROM_BASKET" to "false", "FROM_LOGIN" to "false", "created_order" to "false",
        "RESTAURANT" to "{\"id\":1,\"restaurant_name\":\"Napoli Pizza House\"}", "RESTAURANT_ID" to "1",
        "BUSINESS_ID" to "1", "ORDER_ID" to "7", "userId" to "1", "cuisine_id" to "1", "cuisine_name" to "Pizza",
        "selectedOrder" to "delivery", "from_screen_name" to "RESTAURANT_MENU", "RESTAURANT_LIST" to "[]",
        "CUISINE_LIST" to "[]", "FAQ_LIST" to "[]", "selected_order_items" to "[]", "dienInRestaurantModel" to "{}",
        "order_model" to "null", "orderObject" to "null", "restaurantName" to "Napoli Pizza House", "guest" to "2",
        "emailAddress" to "ada@example.com", "is_from_screen" to "create_account", "PHONE" to "07700900001",
        "PAGE_TYPE" to "2", "PageType" to "0", "WEB_VIEW_URL" to "https://example.com/terms",
        "RESTAURANT_CHAT_MESSAGE" to "", "ORDER_HISTORY" to "",
    )

    /** AppNavHost as MainActivity hosts it (MainActivity keeps its NavController inside its content), each route opened. */
    @Test
    fun everyRouteOfAppNavHostOpens() {
        storeUserAndPostcode()
        // As the splash stores them (the payment screens set Stripe up with their key).
        preferences.saveSiteSettings(runBlocking { NetworkModule.INSTANCE.provideUserManagementRepo().getSiteSetting() }.data)
        activity = Robolectric.buildActivity(HiltHost::class.java).setup().get()
        activity.setContent {
            navController = rememberNavController()
            AppNavHost(navController = navController, startDestination = "HOMEPAGE", baseViewModel = baseViewModel)
        }
        waitUntil("home") { navController.currentDestination?.route == "HOMEPAGE" }
        val routes = navController.graph.mapNotNull { it.route }
        // The checkout opens from the basket, which hands it the basket's restaurant (MenuAndCheckoutScreensTest).
        for (route in routes - NavigationItem.CARTCHECKOUT.route) {
            val path = Regex("\\{([A-Za-z_]+)}").replace(route) { Uri.encode(sampleArguments.getValue(it.groupValues[1])) }
            compose.runOnIdle { navController.navigate(path) }
            waitUntil(route) { navController.currentDestination?.route == route }
        }
        assertEquals(66, routes.size)
    }
}
