package com.alvarix.ui.dinein_basket

import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvarix.ScreenTest
import com.alvarix.base.MyApp
import org.robolectric.shadows.ShadowToast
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The dine-in basket's route as AppNavHost registers it (its view model is the entry's own here). */
fun NavGraphBuilder.dineInBasket(nav: NavHostController) = composable(
    route = NavigationItem.DINEIN_BASKET.route + "/{selected_order_items}/{RESTAURANT}/{created_order}/{order_model}",
    arguments = listOf(
        navArgument("selected_order_items") { type = NavType.StringType },
        navArgument("RESTAURANT") { type = NavType.StringType },
        navArgument("created_order") { type = NavType.BoolType },
        navArgument("order_model") { type = NavType.StringType; nullable = true }
    )
) { DineInBasketContent(navController = nav, dineInViewModel = hiltViewModel()) }

/**
 * The table code TBL-OLIVE entered and its first table picked (job 33), with the site settings the splash keeps (the
 * Stripe key the payment sheet sets up with among them): the table's restaurant.
 */
fun ScreenTest.tableChosen(): DienInRestaurantModel {
    val repo = NetworkModule.INSTANCE.provideUserManagementRepo()
    val restaurant = runBlocking { repo.fetchDienInDetails("", "TBL-OLIVE", "") }.data as DienInRestaurantModel
    preferences.setBusinessModel(restaurant.business)
    restaurant.table = (runBlocking { repo.fetchDienInTable() }.data as List<*>).first() as DienInTableModel
    preferences.saveSiteSettings(runBlocking { repo.getSiteSetting() }.data)
    return restaurant
}

/** Job 35: review the dine-in basket (quantities, note, tip, voucher, payment method), place the order, then add to it. */
@Config(qualifiers = "w411dp-h2000dp")
@RunWith(AndroidJUnit4::class)
class DineInBasketTest : ScreenTest() {

    private val repo get() = NetworkModule.INSTANCE.provideUserManagementRepo()

    /** The table's restaurant, with the basket holding [items], opened as the menu's basket button opens it. */
    private fun openBasket(vararg items: OrderItem): DienInRestaurantModel {
        val restaurant = tableChosen()
        preferences.clearSavedOrderItem()
        items.forEach { preferences.addOrderItem(it) }
        show(NavigationItem.HOMEPAGE.route) { nav ->
            composable(NavigationItem.HOMEPAGE.route) {}
            dineInBasket(nav)
            composable(NavigationItem.DineInMenuScreen.route + "/{dienInRestaurantModel}/{orderObject}") {}
        }
        // As the menu's basket button goes there: no order at the table yet.
        compose.runOnUiThread {
            navController.navigate(
                NavigationItem.DINEIN_BASKET.route + "/" + Uri.encode(Gson().toJson(preferences.selectedOrderItemList)) +
                    "/" + Uri.encode(Gson().toJson(restaurant)) + "/false/null"
            )
        }
        return restaurant
    }

    /**
     * Places the order paying cash: with no method chosen, the payment sheet opens first. The bar ignores a tap within
     * half a second of the last (Robolectric's clock stands still), or of its start.
     */
    private fun placeOrderPayingCash() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        compose.onNodeWithText("Place Order").performClick()
        waitForText("Cash")
        compose.onNodeWithText("Cash").performClick()
        waitUntilShown { compose.onAllNodesWithText("Cash").fetchSemanticsNodes().isEmpty() && compose.onAllNodesWithText("Place Order").fetchSemanticsNodes().size == 1 }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        compose.onNodeWithText("Place Order").performClick()
    }

    /** Opens the voucher sheet from the basket's line [from], enters [code], applies it and confirms. */
    private fun applyVoucher(from: String, code: String) {
        compose.onNodeWithText(from).performClick()
        waitUntilShown { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput(code)
        compose.onAllNodesWithText("Apply")[0].performClick()
        waitForText("Confirm")
        compose.onNodeWithText("Confirm").performClick()
    }

    @Test
    fun theBasketTakesANoteAndACashPaymentThenPlacesTheOrderAndMoreItemsUpdateIt() {
        val restaurant = openBasket(OrderItem(product_id = "11", product_name = "Garlic Bread", price = 3.5f, quantity = 2))
        waitForText("Add order instructions")
        // The line's quantity goes up and down again, and the totals follow it.
        waitForText("£7.00")
        compose.onNodeWithText("+").performClick()
        waitUntilShown { preferences.selectedOrderItemList[0].quantity == 3 && compose.onAllNodesWithText("£10.50").fetchSemanticsNodes().size == 2 }
        compose.onNodeWithText("-").performClick()
        waitUntilShown { preferences.selectedOrderItemList[0].quantity == 2 && compose.onAllNodesWithText("£7.00").fetchSemanticsNodes().size == 2 }
        compose.onNodeWithText("Add order instructions").performClick()
        waitUntilShown { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("Window seat")
        compose.onNodeWithText("Add Note").performClick()
        waitForText("Window seat")
        placeOrderPayingCash()
        waitForRoute(NavigationItem.DineInMenuScreen.route + "/{dienInRestaurantModel}/{orderObject}", 30_000)
        // The basket's exit is let finish: its bar, with cash chosen, would take the next tap.
        waitUntilShown { compose.onAllNodesWithText("Place Order").fetchSemanticsNodes().isEmpty() }
        val orders = backend.table("dinein_orders")
        assertEquals(1, orders.size())
        val placed = orders[0].asJsonObject
        assertEquals(7f, placed["total"].asFloat)
        assertEquals("Order Paid", placed["order_status"].asString)
        assertEquals("Cash", placed["order_payments"].asJsonArray[0].asJsonObject["paymentMethodName"].asString)
        assertEquals(7f, placed["order_payments"].asJsonArray[0].asJsonObject["amount"].asFloat)

        // More for the same table: the menu adds to the saved basket (now the order's lines) and opens it with the order.
        preferences.addOrderItem(OrderItem(product_id = "12", product_name = "Tomato Soup", price = 4.25f, quantity = 1))
        compose.runOnUiThread {
            navController.navigate(
                NavigationItem.DINEIN_BASKET.route + "/" + Uri.encode(Gson().toJson(preferences.selectedOrderItemList)) +
                    "/" + Uri.encode(Gson().toJson(restaurant)) + "/true/" + Uri.encode(placed.toString())
            )
        }
        waitUntilShown { navController.currentBackStackEntry?.arguments?.getBoolean("created_order") == true }
        // What is left to pay shows.
        waitForText("£4.25")
        placeOrderPayingCash()
        // The same order now holds both lines and both payments.
        waitUntilShown(30_000) { orders[0].asJsonObject["order_payments"].asJsonArray.size() == 2 }
        assertEquals(1, orders.size())
        val updated = orders[0].asJsonObject
        assertEquals(listOf("Garlic Bread", "Tomato Soup"), updated["order_items"].asJsonArray.map { it.asJsonObject["product_name"].asString })
        assertEquals(11.25f, updated["total"].asFloat)
        // Only what was not yet paid is charged.
        assertEquals(4.25f, updated["order_payments"].asJsonArray[1].asJsonObject["amount"].asFloat)
    }

    @Test
    fun aTipJoinsTheTotalAndAValidVoucherPaysPartOfTheOrderAtOnce() {
        // A signed-in customer (vouchers are looked up for one), and what the table's flow loads first: the site
        // settings (a gratuity one) and the payment methods (vouchers on).
        loggedInUser()
        MyApp.ourInstance.listOfDineInSettings.addAll(runBlocking { repo.getDineInSiteSetting() }.data!!)
        MyApp.ourInstance.listOfDineInPayments.addAll(runBlocking { repo.getDineInPaymentMethods() }.data!!)
        openBasket(OrderItem(product_id = "12", product_name = "Tomato Soup", price = 4.25f, quantity = 2))
        waitForText("Leave a tip")
        compose.onNodeWithText("£2.00").performClick()
        waitForText("Total £10.5")

        // TABLE5 needs £15 of food: refused at £8.50, it pays £5 of the £19.00 at once when valid.
        applyVoucher(from = "Voucher & Discount Codes", code = "TABLE5")
        waitUntilShown { ShadowToast.getTextOfLatestToast() == "Minimum order value is £15.0" }
        assertEquals(0, backend.table("dinein_orders").size())
        compose.onNodeWithText("+").performClick()
        compose.onNodeWithText("+").performClick()
        waitForText("Total £19.0")
        applyVoucher(from = "TABLE5", code = "TABLE5")
        waitUntilShown(30_000) { backend.table("dinein_orders").size() == 1 }
        // Stored with the basket's total, tip included.
        assertEquals(19f, backend.table("dinein_orders")[0].asJsonObject["total"].asFloat)
        val payment = backend.table("dinein_orders")[0].asJsonObject["order_payments"].asJsonArray[0].asJsonObject
        assertEquals("Voucher", payment["paymentMethodName"].asString)
        assertEquals(5f, payment["amount"].asFloat)
    }
}
