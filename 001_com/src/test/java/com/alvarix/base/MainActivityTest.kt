package com.alvarix.base

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvarix.ScreenTest
import com.alvarix.model.Postcode
import com.google.gson.Gson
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

    private fun start(intent: Intent = Intent(context, MainActivity::class.java)): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    private fun storeUserAndPostcode() {
        loggedInUser()
        preferences.saveCurrentPostcode(Gson().fromJson(backend.find("postcodes", "post_code", "E1 6AN"), Postcode::class.java))
    }

    private val tabs = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)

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
}
