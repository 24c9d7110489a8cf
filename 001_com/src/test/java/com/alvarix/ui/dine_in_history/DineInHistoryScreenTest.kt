/*
 * Checks the dine-in history screen against orders placed straight through the repository for the
 * TBL-OLIVE restaurant. One order stays open and the other is marked closed in the test backend.
 * The graph holds only an empty home start, the history route and the menu route. The test then
 * navigates to history with the restaurant as URI-encoded JSON. It checks that the Active and
 * Completed tabs split the two orders, and that tapping the active card opens the menu with that
 * order's lines back in the basket.
 */
package com.alvarix.ui.dine_in_history

import android.net.Uri
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvarix.ScreenTest
import com.alvarix.di.NetworkModule
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.model.Order
import com.alvarix.model.OrderItem
import com.alvarix.ui.app_navigation.DineInHistoryContent
import com.alvarix.ui.app_navigation.DineInMenuContent
import com.alvarix.ui.app_navigation.NavigationItem
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/** Job 36: dine-in history with active and completed orders; an active one reopens at its table. */
@RunWith(AndroidJUnit4::class)
class DineInHistoryScreenTest : ScreenTest() {

    private val repo get() = NetworkModule.INSTANCE.provideUserManagementRepo()

    /**
     * Each line costs 3.5, so the sub-total and total are 3.5 × quantity; quantity 2 gives 7.0,
     * shown as £7.00. The call runs to completion under runBlocking, and a response whose data is
     * not an Order fails the cast.
     */
    private fun placeOrder(tableId: String, guests: String, product: String, quantity: Int) = runBlocking {
        repo.placeDineOrderApi(
            "1",
            Order(
                customer_id = "501", table_id = tableId, no_guest = guests, sub_total = 3.5f * quantity, total = 3.5f * quantity,
                order_items = arrayListOf(OrderItem(product_id = product, product_name = "Garlic Bread", price = 3.5f, quantity = quantity))
            )
        )
    }.data as Order

    @Test
    fun activeAndCompletedOrdersAndReopening() {
        val restaurant = runBlocking { repo.fetchDienInDetails("", "TBL-OLIVE", "") }.data as DienInRestaurantModel
        // The open order: table id 3, 2 guests, 2 × £3.50 = £7.00, expected under Active as "Table
        // : T3" and "Guest : 2".
        val open = placeOrder("3", "2", "11", 2)
        // One line at £3.50 at table id 1; the status change below moves it to Completed.
        val done = placeOrder("1", "4", "11", 1)
        // The restaurant's till closes the second order.
        backend.find("dinein_orders", "id", done.id).addProperty("order_status_id", "5")

        // Home is an empty start destination, so history is pushed above it as it would be from
        // the app.
        show(NavigationItem.HOMEPAGE.route) { nav ->
            composable(NavigationItem.HOMEPAGE.route) {}
            composable(
                route = NavigationItem.DineInHistoryScreen.route + "/{dienInRestaurantModel}",
                arguments = listOf(navArgument("dienInRestaurantModel") { type = NavType.StringType })
            ) { DineInHistoryContent(navController = nav) }
            // The orderObject argument is nullable because the menu is also reached with no order.
            composable(
                route = NavigationItem.DineInMenuScreen.route + "/{dienInRestaurantModel}/{orderObject}",
                arguments = listOf(
                    navArgument("dienInRestaurantModel") { type = NavType.StringType },
                    navArgument("orderObject") { type = NavType.StringType; nullable = true }
                )
            ) { DineInMenuContent(navController = nav) }
        }
        compose.runOnUiThread {
            // Encoding keeps the JSON's slashes and symbols inside a single path segment of the
            // route.
            navController.navigate(NavigationItem.DineInHistoryScreen.route + "/" + Uri.encode(Gson().toJson(restaurant)))
        }
        waitForText("Table : T3")
        compose.onNodeWithText("Guest : 2").assertExists()
        // Placed today (the order's UTC time, as the app shows it).
        compose.onNodeWithText(LocalDate.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("dd MMM yyyy")), substring = true).assertExists()
        compose.onNodeWithText("£7.00").assertExists()
        // The completed order's £3.50 must not be listed while the Active tab is shown.
        compose.onNodeWithText("£3.50").assertDoesNotExist()

        compose.onNodeWithText("Completed").performClick()
        waitForText("£3.50")
        // The tabs are exclusive: the open order leaves the list once Completed is chosen.
        compose.onNodeWithText("Table : T3").assertDoesNotExist()

        compose.onNodeWithText("Active").performClick()
        waitForText("Table : T3")
        // The card ignores taps within a second of the last (uptime starts near zero here).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        compose.onNodeWithText("Table : T3").performClick()
        waitForText("Garlic Bread")
        assertEquals(NavigationItem.DineInMenuScreen.route + "/{dienInRestaurantModel}/{orderObject}", navController.currentDestination?.route)
        // The reopened order's lines come back into the basket.
        // Polled in real time (Robolectric's clock stands still while the app's call answers on another thread).
        var polls = 0
        // The wait is keyed on the id of the open order's first line, so an unrelated basket entry
        // does not end it.
        while (preferences.selectedOrderItemList.none { it.id == open.order_items!![0].id } && polls++ < 200) {
            Thread.sleep(50)
            compose.waitForIdle()
        }
        // single() also fails if the basket holds more than the one reopened line.
        assertEquals(2, preferences.selectedOrderItemList.single().quantity)
    }
}
