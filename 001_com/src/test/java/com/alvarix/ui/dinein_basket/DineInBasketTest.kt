package com.alvarix.ui.dinein_basket

import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvarix.ScreenTest
import com.alvarix.di.NetworkModule
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.model.DienInTableModel
import com.alvarix.model.OrderItem
import com.alvarix.ui.app_navigation.DineInBasketContent
import com.alvarix.ui.app_navigation.NavigationItem
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Job 35: review the dine-in basket (order note, payment method), place the order, then add to the same order. */
@RunWith(AndroidJUnit4::class)
class DineInBasketTest : ScreenTest() {

    @Test
    fun theBasketTakesANoteAndACashPaymentThenPlacesTheOrderAndMoreItemsUpdateIt() {
        val repo = NetworkModule.INSTANCE.provideUserManagementRepo()
        val restaurant = runBlocking { repo.fetchDienInDetails("", "TBL-OLIVE", "") }.data as DienInRestaurantModel
        // The table code entered and the table picked (job 33).
        preferences.setBusinessModel(restaurant.business)
        restaurant.table = (runBlocking { repo.fetchDienInTable() }.data as List<*>).first() as DienInTableModel
        // The splash screen keeps the site settings, the Stripe key the payment sheet sets up with among them.
        preferences.saveSiteSettings(runBlocking { repo.getSiteSetting() }.data)
        preferences.clearSavedOrderItem()
        preferences.addOrderItem(OrderItem(product_id = "11", product_name = "Garlic Bread", price = 3.5f, quantity = 2))
        show(NavigationItem.HOMEPAGE.route) { nav ->
            composable(NavigationItem.HOMEPAGE.route) {}
            composable(
                route = NavigationItem.DINEIN_BASKET.route + "/{selected_order_items}/{RESTAURANT}/{created_order}/{order_model}",
                arguments = listOf(
                    navArgument("selected_order_items") { type = NavType.StringType },
                    navArgument("RESTAURANT") { type = NavType.StringType },
                    navArgument("created_order") { type = NavType.BoolType },
                    navArgument("order_model") { type = NavType.StringType; nullable = true }
                )
            ) { DineInBasketContent(navController = nav, dineInViewModel = hiltViewModel()) }
            composable(NavigationItem.DineInMenuScreen.route + "/{dienInRestaurantModel}/{orderObject}") {}
        }
        // As the menu's basket button goes there: no order at the table yet.
        compose.runOnUiThread {
            navController.navigate(
                NavigationItem.DINEIN_BASKET.route + "/" + Uri.encode(Gson().toJson(preferences.selectedOrderItemList)) +
                    "/" + Uri.encode(Gson().toJson(restaurant)) + "/false/null"
            )
        }
        waitForText("Add order instructions")
        compose.onNodeWithText("Add order instructions").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Window seat")
        compose.onNodeWithText("Add Note").performClick()
        waitForText("Window seat")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        compose.onNodeWithText("Place Order").performClick()
        // No method chosen yet: the payment sheet opens first.
        waitForText("Cash")
        compose.onNodeWithText("Cash").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Cash").fetchSemanticsNodes().isEmpty() }
        // The bar ignores a tap within half a second of the last (Robolectric's clock stands still), or of its start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        compose.onNodeWithText("Place Order").performClick()
        waitForRoute(NavigationItem.DineInMenuScreen.route + "/{dienInRestaurantModel}/{orderObject}", 30_000)
        val orders = backend.table("dinein_orders")
        assertEquals(1, orders.size())
        val placed = orders[0].asJsonObject
        assertEquals(7f, placed["total"].asFloat)
        assertEquals("Cash", placed["order_payments"].asJsonArray[0].asJsonObject["paymentMethodName"].asString)

        // More for the same table: the menu adds to the saved basket (now the order's lines) and opens it with the order.
        preferences.addOrderItem(OrderItem(product_id = "12", product_name = "Tomato Soup", price = 4.25f, quantity = 1))
        compose.runOnUiThread {
            navController.navigate(
                NavigationItem.DINEIN_BASKET.route + "/" + Uri.encode(Gson().toJson(preferences.selectedOrderItemList)) +
                    "/" + Uri.encode(Gson().toJson(restaurant)) + "/true/" + Uri.encode(placed.toString())
            )
        }
        waitUntilShown { navController.currentBackStackEntry?.arguments?.getBoolean("created_order") == true }
        waitForText("Place Order")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        compose.onNodeWithText("Place Order").performClick()
        waitForText("Cash")
        compose.onNodeWithText("Cash").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Cash").fetchSemanticsNodes().isEmpty() }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        compose.onNodeWithText("Place Order").performClick()
        // The same order now holds both lines and both payments.
        waitUntilShown(30_000) { orders[0].asJsonObject["order_payments"].asJsonArray.size() == 2 }
        assertEquals(1, orders.size())
        val updated = orders[0].asJsonObject
        assertEquals(listOf("Garlic Bread", "Tomato Soup"), updated["order_items"].asJsonArray.map { it.asJsonObject["product_name"].asString })
        assertEquals(11.25f, updated["total"].asFloat)
    }
}
