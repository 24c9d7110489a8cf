/*
 * Runs the order tracking, history, receipt, review and chat screens through the routes registered
 * before each test, against the test backend held by ScreenTest. Orders are placed through the
 * app's own place-order repository call, then advanced on the backend with
 * OrderHistoryRoutes.moveOn until they reach the status a test needs. Screens are opened by
 * navigating the shared navController. A status change reaches a screen through a
 * "pushNotification" local broadcast. Each test ends by emptying the cart table, since the
 * database outlives the test.
 */
package com.alvarix.ui.order_history

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.ChatRoutes
import backend.OrderHistoryRoutes
import com.alvarix.ScreenTest
import com.alvarix.base.MyApp
import com.alvarix.di.NetworkModule
import com.alvarix.model.CartItem
import com.alvarix.model.Postcode
import com.alvarix.model.Restaurant
import com.alvarix.model.Review
import com.alvarix.model.User
import com.alvarix.ui.app_navigation.ChatContent
import com.alvarix.ui.app_navigation.ChatToRestaurantContent
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.app_navigation.OrderHelpChatContent
import com.alvarix.ui.app_navigation.OrderHistoryContent
import com.alvarix.ui.app_navigation.ReceiptContent
import com.alvarix.ui.app_navigation.TrackOrderContent
import com.google.gson.JsonObject
import com.google.gson.Gson
import com.alvarix.model.UploadCartItems
import com.alvarix.utils.formatTimestampZulu
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/** Tracking, history, receipt, review and chat, run as AppNavHost joins their routes. */
@RunWith(AndroidJUnit4::class)
class OrderScreensTest : ScreenTest() {
    /**
     * Set before each test from loggedInUser(), and its id is used both in the placed orders and
     * in the assertions on favourites and support messages.
     */
    private lateinit var user: User
    /**
     * The menu destination is registered under this pattern so a re-order's navigation can be
     * waited for and its RESTAURANT_ID read.
     */
    private val menuRoute = NavigationItem.RESTAURANT_MENU.route + "/{RESTAURANT_ID}"

    @Before
    fun openRoutes() {
        user = loggedInUser()
        // The start, menu and homepage destinations have empty bodies: the tests only check that
        // navigation reaches them.
        show("start") { nav ->
            composable("start") {}
            composable(menuRoute) {}
            composable(NavigationItem.HOMEPAGE.route) {}
            composable(
                NavigationItem.TRACK_ORDER.route + "/{ORDER_ID}",
                arguments = listOf(navArgument("ORDER_ID") { type = NavType.StringType })
            ) { TrackOrderContent(navController = nav) }
            composable(NavigationItem.ORDER_HISTORY.route) { OrderHistoryContent(navController = nav) }
            composable(
                NavigationItem.RECEIPT.route + "/{ORDER_ID}",
                arguments = listOf(navArgument("ORDER_ID") { type = NavType.StringType })
            ) { ReceiptContent(navController = nav) }
            composable(NavigationItem.ChatToRestaurantScreen.route) { ChatToRestaurantContent(navController = nav) }
            composable(NavigationItem.ChatScreen.route) { ChatContent(navController = nav) }
            // Both query arguments are nullable, so the help chat can be opened with or without
            // them.
            composable(
                NavigationItem.OrderHelpChat.route + "?RESTAURANT_CHAT_MESSAGE={RESTAURANT_CHAT_MESSAGE}&ORDER_HISTORY={ORDER_HISTORY}",
                arguments = listOf(
                    navArgument("RESTAURANT_CHAT_MESSAGE") { type = NavType.StringType; nullable = true },
                    navArgument("ORDER_HISTORY") { type = NavType.StringType; nullable = true }
                )
            ) { OrderHelpChatContent(navController = nav) }
        }
    }

    /** The process keeps one database for all tests: the basket a re-order fills is emptied again. */
    @After
    fun emptyBasket() = MyApp.appdataBase().cartDao().nukeTable()

    /**
     * An online order of the user, two Margheritas from [restaurantId], placed with the app's place-order call (the
     * fields the checkout sends), then moved on by the restaurant until it reaches [status].
     */
    private fun order(status: String, type: String = "delivery", restaurantId: Int = 1, charity: String = ""): Int {
        // A single cart line is sent as JSON, and its 17 matches the order_sub_total below.
        val carts = Gson().toJson(listOf(UploadCartItems(user.id!!, restaurantId, "Margherita", "", 1, 8.5f, 17f, 2)))
        // A pickup order sends an empty address and an empty delivery charge, while a delivery
        // order gets the fixed street address and a 2.5 charge.
        val params = hashMapOf(
            "restaurant_id" to "$restaurantId", "order_type" to type, "payment_method" to "cod", "carts" to carts,
            "address" to if (type == "delivery") "1 High Street,E1 6AN" else "", "order_sub_total" to "17.00",
            "delivery_charge" to if (type == "delivery") "2.5" else "", "charity_amount" to charity,
        )
        // The new order's id is read from the response data, and a call that returns no data
        // throws here.
        val id = runBlocking { NetworkModule.INSTANCE.provideUserManagementRepo().callPlaceOrder(params) }.data!!.id!!.toInt()
        // Compares ignoring case and moves the order on one step per pass. For "pending", the
        // first status, no step is taken.
        while (!backend.find("orders", "id", "$id").get("status").asString.equals(status, true)) OrderHistoryRoutes.moveOn(backend, id)
        return id
    }

    /**
     * The backend's order_number, which the help and order-picker headers show in place of the id.
     */
    private fun number(id: Int) = backend.find("orders", "id", "$id").get("order_number").asString

    private fun open(route: String) {
        // Navigation runs on the UI thread, then the test waits until the new screen has settled.
        compose.runOnUiThread { navController.navigate(route) }
        compose.waitForIdle()
    }

    /** A tap, a moment after the last one (the app's buttons ignore taps within a second of each other). */
    private fun tap(text: String) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // The first match is taken because the same text can appear on more than one node.
        compose.onAllNodesWithText(text).onFirst().performClick()
        compose.waitForIdle()
    }

    @Test
    fun trackShowsTheTimelineAndItemsAndARefreshShowsTheNextStatus() {
        val id = order("pending", type = "pickup")
        open(NavigationItem.TRACK_ORDER.route + "/$id")
        waitForText("Order received")
        compose.onNodeWithText("Order placed").assertExists()
        // View Order sits further down the scrollable tracking screen, so it is scrolled into view
        // before the tap.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("View Order"))
        tap("View Order")
        waitForText("Margherita")

        // The restaurant accepts the order; its push reaches the screen as the "pushNotification" broadcast.
        OrderHistoryRoutes.moveOn(backend, id)
        compose.runOnUiThread { LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("pushNotification")) }
        waitForText("Preparing order")
        // A single moveOn from "pending" has made the order "accepted".
        assertEquals("accepted", backend.find("orders", "id", "$id").get("status").asString)
        // Once accepted, a collection is collected (no step on the way).
        OrderHistoryRoutes.moveOn(backend, id)
        compose.runOnUiThread { LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("pushNotification")) }
        waitForText("Collected")
    }

    @Test
    fun historyListsUpcomingAndPagedPreviousOrdersOpensOneAndOrdersAgain() {
        // Only the accepted order counts as upcoming. The other three, each from a different
        // restaurant, are previous orders, and the pickup one is the newest.
        val upcoming = order("accepted", restaurantId = 2)
        order("delivered", restaurantId = 3)
        order("delivered", restaurantId = 4)
        order("collected", type = "pickup", restaurantId = 5)
        open(NavigationItem.ORDER_HISTORY.route)
        // The upcoming order's restaurant, id 2 (the receipt test names it the same), is waited
        // for with a longer timeout than the others.
        waitForText("Spice of Bengal", timeoutMillis = 30_000)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // The two-second advance lets the favourite tap pass the app's one-second tap guard. The
        // assertion that follows shows restaurant 2 is the one favourited.
        compose.onNodeWithContentDescription("Favourite Image").performClick()
        val repo = NetworkModule.INSTANCE.provideUserManagementRepo()
        // The favourite is saved asynchronously, so the backend is polled until it returns any
        // entry.
        compose.waitUntil(10_000) { runBlocking { repo.callFavouriteRestaurantsApi("${user.id}") }.data.orEmpty().isNotEmpty() }
        assertEquals(listOf(2), runBlocking { repo.callFavouriteRestaurantsApi("${user.id}") }.data!!.map { it.id })

        tap("Track order")
        waitForRoute(NavigationItem.TRACK_ORDER.route + "/{ORDER_ID}")
        // The tracking route's ORDER_ID must be the upcoming order's id.
        assertEquals("$upcoming", navController.currentBackStackEntry?.arguments?.getString("ORDER_ID"))

        compose.runOnUiThread { navController.popBackStack() }
        // Popping returns to the history list, where the Completed tab holds the previous orders.
        waitForText("Completed")
        tap("Completed")
        waitForText("Thai Orchid")
        // Newest first, two a page: the third previous order comes with the second page.
        compose.waitUntil(10_000) {
            // Scrolling to Golden Dragon, the oldest previous order, is retried, since it only
            // exists once the second page has loaded.
            runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText("Golden Dragon")) }.isSuccess
        }
        // Scrolls back up to Thai Orchid, the newest previous order, whose Re order button is
        // tapped next.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Thai Orchid"))
        tap("Re order")
        // The basket now holds the order's lines (the menu it then opens is checked from the receipt).
        compose.waitUntil(10_000) { MyApp.appdataBase().cartDao().getAll().isNotEmpty() }
        // The basket holds the re-ordered line from restaurant 5, which confirms that Thai Orchid
        // is the newest pickup order.
        assertEquals(listOf("Margherita" to 5), MyApp.appdataBase().cartDao().getAll().map { it.menu_name to it.res_id })
    }

    @Test
    fun receiptShowsTheOrderAndOrdersAgain() {
        val id = order("delivered", charity = "0.50")
        open(NavigationItem.RECEIPT.route + "/$id")
        waitForText("Order No. $id")
        // 17.00 and the 2.50 delivery, with the 0.50 charity counted once.
        compose.onAllNodesWithText("£20.00").onFirst().assertExists()
        compose.onNodeWithText("1 High Street", substring = true).assertExists()
        // The screen shows the backend's own created timestamp, formatted with the same pattern
        // the receipt is expected to use.
        val created = backend.find("orders", "id", "$id").get("created").asString
        compose.onNodeWithText(created.formatTimestampZulu("dd MMM yyyy '|' hh:mm a")!!).assertExists()
        tap("View Order")
        waitForText("Margherita")
        // The basket holds another restaurant's dish: ordering again asks, and confirming starts a new basket.
        preferences.saveOrderRestaurant(Restaurant(id = 2, restaurant_name = "Spice of Bengal"))
        MyApp.appdataBase().cartDao().insertAll(CartItem(menu_id = 5, res_id = 2, menu_name = "Chicken Tikka", quantity = 1, total = 4f))
        tap("Re order")
        waitForText("Do you wish to clear the basket", substring = true)
        tap("Confirm")
        // Once confirmed, the app opens restaurant 1's menu and the basket holds only that order's
        // Margherita.
        waitForRoute(menuRoute)
        assertEquals("1", navController.currentBackStackEntry?.arguments?.getString("RESTAURANT_ID"))
        assertEquals(listOf("Margherita" to 1), MyApp.appdataBase().cartDao().getAll().map { it.menu_name to it.res_id })
    }

    /** A phone's height, where a sheet that is never shown lies below the window. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aDeliveredOrderIsRatedAndTheRestaurantsReviewsShowIt() {
        // The order starts accepted, so it appears under Track order until the loop below delivers
        // it.
        val id = order("accepted")
        // The E1 6AN postcode row is saved as the current postcode before the app is started from
        // its own start route.
        preferences.saveCurrentPostcode(Gson().fromJson(backend.find("postcodes", "post_code", "E1 6AN"), Postcode::class.java))
        start()
        waitForRouteShown("HOMEPAGE")
        // The fourth bottom tab leads to the page with the Orders entry.
        compose.onAllNodes(tabs)[3].performClick()
        waitForText("Orders")
        tap("Orders")
        waitForText("Track order")
        tap("Track order")
        waitForText("Preparing order")
        // The restaurant delivers the order; its push reaches the screen.
        while (backend.find("orders", "id", "$id").get("status").asString != "delivered") OrderHistoryRoutes.moveOn(backend, id)
        compose.runOnUiThread { LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("pushNotification")) }
        waitForText("Review")
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Review"))
        tap("Review")
        waitForText("Submit Review")
        // The sheet comes into view; the rating is required: without a star the button stays off.
        compose.onNodeWithContentDescription("Star 4").assertIsDisplayed()
        compose.onNodeWithText("Submit Review").assertIsNotEnabled()
        compose.onNodeWithContentDescription("Star 4").performClick()
        compose.onNodeWithText("Tell us about your order...").performTextInput("Hot and quick")
        compose.onNodeWithText("Submit Review").performScrollTo()
        tap("Submit Review")
        waitForText("Thanks for your review!")

        // The newest review is last in the list, and it must carry the chosen four stars and the
        // typed text.
        val reviews = runBlocking { NetworkModule.INSTANCE.provideUserManagementRepo().callGetReviews("1", "1") }.data
        assertEquals(4f to "Hot and quick", (reviews as List<*>).map { (it as Review).rating to it.message }.last())
    }

    @Test
    fun helpWithAnOrderAnswersThePickedQuestionAndSendsAMessage() {
        val id = order("collected", type = "pickup")
        open(NavigationItem.RECEIPT.route + "/$id")
        waitForText("Order No. $id")
        // A collection's receipt shows the restaurant's street address.
        compose.onNodeWithText("10 High Street").assertExists()
        tap("Help")
        // The help chat's header uses the order number, not the id.
        waitForText("Order #" + number(id))
        waitForText("Where is my order?")
        tap("Where is my order?")
        // Picking a canned question adds its stored answer to the thread.
        waitForText("Your order is on its way", substring = true)

        compose.onNodeWithText("Type a message").performTextInput("Thank you")
        compose.onNodeWithContentDescription("Send").performClick()
        waitForText("Thank you")
        // The typed message reaches the backend asynchronously, so the test waits until the
        // messages table has three rows and checks the last one.
        compose.waitUntil(10_000) { backend.table("messages").size() == 3 }
        assertEquals("Thank you", (backend.table("messages").last() as JsonObject).get("message").asString)
    }

    @Test
    fun chatWithARestaurantOpensItsThreadAndAPickedOrder() {
        open(NavigationItem.ChatToRestaurantScreen.route)
        // Before any order exists, the chat screen shows its empty state.
        waitForText("You’ve no order selected!")
        val id = order("delivered")
        ChatRoutes.reply(backend, id, "Your food is ready")
        // Going back to start and navigating again reopens the screen, so it reloads and shows the
        // new order's thread.
        compose.runOnUiThread { navController.popBackStack("start", false) }
        open(NavigationItem.ChatToRestaurantScreen.route)
        waitForText("Napoli Pizza House")
        // A "1" is shown with the restaurant's thread after the single reply.
        compose.onNodeWithText("1").assertExists()
        tap("Napoli Pizza House")
        waitForText("Your food is ready")

        compose.runOnUiThread { navController.popBackStack() }
        waitForText("Select Order")
        tap("Select Order")
        waitForText("Order #$id")
        tap("Select")
        // Select with no order picked only shows a toast and stays on the picker.
        compose.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == "Please select order" }
        tap("Order #$id")
        tap("Select")
        // Once an order is picked and selected, the chat shows that order's number.
        waitForText("Order #" + number(id))
    }

    @Test
    fun chatWithSupportSendsAMessage() {
        open(NavigationItem.ChatScreen.route)
        waitForText("Chat with us")
        compose.onNodeWithText("Type a message").performTextInput("Where is my refund?")
        compose.onNodeWithContentDescription("Send").performClick()
        waitForText("Where is my refund?")
        // Support messages go to a separate app_messages table, and the one row must carry the
        // logged-in user's id.
        compose.waitUntil(10_000) { backend.table("app_messages").size() == 1 }
        assertEquals(user.id, (backend.table("app_messages")[0] as JsonObject).get("user_id").asInt)
    }
}
