/*
 * Drives the dine-in menu through its registered routes after tableChosen has stored a restaurant,
 * its table and the site settings. Each test navigates to the menu with the restaurant as
 * URI-encoded JSON and "null" as the order. The first test fills the basket from a category list,
 * the add-on sheet and search. It then places the order in cash and reads what the test backend
 * stored. The second test checks that adding a searched item while another restaurant's basket is
 * held leaves no order restaurant and no cart rows.
 */
package com.alvarix.ui.dinein_menu

import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvarix.ScreenTest
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import com.alvarix.ui.dinein_basket.dineInBasket
import com.alvarix.ui.dinein_basket.tableChosen
import com.alvarix.ui.app_navigation.DineInMenuContent
import com.alvarix.ui.app_navigation.DineInMenuSearchContent
import com.alvarix.ui.app_navigation.NavigationItem
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.alvarix.base.MyApp
import com.alvarix.model.CartItem
import com.alvarix.model.Restaurant
import org.junit.Test
import org.junit.runner.RunWith
import androidx.navigation.compose.composable

/** Job 34: browse the dine-in menu by category and by search, add items, with add-ons, ingredients and a special instruction; the basket places them. */
@RunWith(AndroidJUnit4::class)
class DineInMenuPageTest : ScreenTest() {

    /** The dine-in routes as AppNavHost registers them. */
    private fun showDineInRoutes() {
        // The same pattern is built into the navigate calls below; if the two strings differ,
        // navigate finds no destination.
        val route = NavigationItem.DineInMenuScreen.route + "/{dienInRestaurantModel}/{orderObject}"
        show(NavigationItem.HOMEPAGE.route) { nav ->
            composable(NavigationItem.HOMEPAGE.route) {}
            // A nullable string argument reads the literal "null" segment as null, which the menu
            // takes as no order at the table.
            composable(
                route = route,
                arguments = listOf(
                    navArgument("dienInRestaurantModel") { type = NavType.StringType },
                    navArgument("orderObject") { type = NavType.StringType; nullable = true }
                )
            ) { DineInMenuContent(navController = nav) }
            // The menu's search icon leads here, with the restaurant and business ids as path
            // segments.
            composable(
                route = NavigationItem.DineInMenuSearchScreen.route + "/{RESTAURANT_ID}/{BUSINESS_ID}",
                arguments = listOf(
                    navArgument("RESTAURANT_ID") { type = NavType.StringType },
                    navArgument("BUSINESS_ID") { type = NavType.StringType }
                )
            ) { DineInMenuSearchContent(navController = nav) }
            // The basket route shared with DineInBasketTest, so View Basket lands on the same
            // destination the app registers.
            dineInBasket(nav)
        }
    }

    @Test
    fun categoriesItemsAndTheAddonSheet() {
        // The table code entered and a table picked (job 33): the replacement now answers for that restaurant.
        val restaurant = tableChosen()
        showDineInRoutes()
        // As the confirm screen's "Explore Menu" goes there: no order at the table yet.
        compose.runOnUiThread {
            navController.navigate(NavigationItem.DineInMenuScreen.route + "/" + Uri.encode(Gson().toJson(restaurant)) + "/null")
        }
        waitForText("Garlic Bread")
        // The first category lists Garlic Bread but not Takeaway Boxes.
        compose.onNodeWithText("Takeaway Boxes").assertDoesNotExist()
        // The first Add puts Garlic Bread straight into the basket with no sheet, which makes View
        // Basket appear.
        compose.onAllNodesWithText("Add")[0].performClick()
        waitForText("View Basket")

        compose.onNodeWithText("Mains").performClick()
        waitForText("Beef Burger")
        compose.onNodeWithText("Family Platter").assertDoesNotExist()
        // The second Add in Mains opens the sheet for product 22, as the assertions below confirm.
        compose.onAllNodesWithText("Add")[1].performClick()
        waitForText("Add special instructions")
        compose.onNodeWithText("Add special instructions").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("No pickles")
        compose.onNodeWithText("Update").performClick()
        waitForText("Update special instructions")
        compose.onNodeWithText("Confirm").performClick()
        compose.waitUntil(10_000) { preferences.selectedOrderItemList.size == 2 }

        // The destructuring relies on the basket keeping items in the order they were added.
        val (bread, burger) = preferences.selectedOrderItemList
        assertEquals("11" to 1, bread.product_id to bread.quantity)
        assertEquals("22", burger.product_id)
        assertEquals("No pickles", burger.special_instruction)
        // Onion was not chosen here; it comes with the burger's own ingredients.
        assertEquals(listOf("Onion"), burger.order_item_ingredients!!.map { it.ingredient_name })

        // The pizza's crust is required: confirming without one is refused. The sheet shows once the ingredients
        // are in; its crust choices come with the add-ons' answer, which may arrive later.
        compose.onAllNodesWithText("Add")[0].performClick()
        // In Mains the first Add now opens the pizza's sheet.
        waitForText("Thin Crust")
        compose.onNodeWithText("Confirm").performClick()
        waitForText("Please select Crust", substring = true)
        // The refused confirm leaves the basket at its two earlier items.
        assertEquals(2, preferences.selectedOrderItemList.size)
        compose.onNodeWithText("OK").performClick()
        // Each choice's minus (once chosen) and plus: Thin Crust's plus, then Stuffed Crust's past the maximum of one.
        // On this small screen the sheet's Confirm lies over them, so they are tapped by their click actions.
        val quantityIcons = SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf(""))
        // Indices count icons with an empty description in tree order. At first there are the two
        // pluses (Thin, Stuffed), so 0 is Thin's plus. Choosing Thin adds its minus, making three:
        // minus, plus, Stuffed's plus, so 2 is Stuffed's plus.
        fun tapIcon(index: Int) = compose.onAllNodes(quantityIcons)[index].performSemanticsAction(SemanticsActions.OnClick)
        tapIcon(0)
        waitUntilShown { compose.onAllNodes(quantityIcons).fetchSemanticsNodes().size == 3 }
        tapIcon(2)
        waitForText("You can only select maximum 1 Crust")
        compose.onNodeWithText("OK").performClick()
        // Extra Cheese's minus and plus.
        compose.onNodeWithText("Ingredients").performClick()
        waitForText("Extra Cheese")
        // Index 1 is taken as Extra Cheese's plus; the assertion below expects quantity 1.
        tapIcon(1)
        compose.onNodeWithText("Confirm").performClick()
        compose.waitUntil(10_000) { preferences.selectedOrderItemList.size == 3 }
        val pizza = preferences.selectedOrderItemList[2]
        // The add-on list holds the group name followed by the chosen option.
        assertEquals(listOf("Crust", "Thin Crust"), pizza.order_item_addons!!.map { it.addon_name })
        assertEquals(listOf("Extra Cheese" to 1), pizza.order_item_ingredients!!.map { it.ingredient_name to it.quantity })

        // By search: every typed word must be in the name; dine-in items only.
        compose.onNodeWithContentDescription("Search").performClick()
        waitForText("Search Menu")
        // "bur" is part of Beef Burger's name only, so Garlic Bread drops out of the results.
        compose.onNode(hasSetTextAction()).performTextInput("bur")
        waitForText("Beef Burger")
        compose.onNodeWithText("Garlic Bread").assertDoesNotExist()
        compose.onNodeWithText("Add").performClick()
        waitForText("Confirm")
        compose.onNodeWithText("Confirm").performClick()
        // The searched burger becomes a fourth basket line rather than raising the earlier
        // burger's quantity.
        compose.waitUntil(10_000) { preferences.selectedOrderItemList.size == 4 }

        // The basket places the order with the pizza's crust and cheese, paid in cash.
        compose.runOnUiThread { navController.popBackStack() }
        // Popping the search screen returns to the menu, where View Basket shows again.
        waitForText("View Basket")
        compose.onNodeWithText("View Basket").performClick()
        // From here the compose main clock no longer advances on its own.
        compose.mainClock.autoAdvance = false
        waitForText("Place Order")
        // The system clock is moved on because the bar ignores a tap too soon after the last one
        // or after its start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        compose.onNodeWithText("Place Order").performClick()
        // With no payment method chosen, the first Place Order opens the payment sheet instead of
        // placing the order.
        waitForText("Cash")
        compose.onNodeWithText("Cash").performClick()
        // The sheet has closed once no Cash text remains; only then is Place Order tapped again.
        waitUntilShown { compose.onAllNodesWithText("Cash").fetchSemanticsNodes().isEmpty() }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        compose.onNodeWithText("Place Order").performClick()
        waitUntilShown(30_000) { backend.table("dinein_orders").size() == 1 }
        // Index 2 is the pizza, the third line added.
        val placed = backend.table("dinein_orders")[0].asJsonObject["order_items"].asJsonArray[2].asJsonObject
        assertEquals(listOf("Crust", "Thin Crust"), placed["order_item_addons"].asJsonArray.map { it.asJsonObject["addon_name"].asString })
        assertEquals("Extra Cheese", placed["order_item_ingredients"].asJsonArray[0].asJsonObject["ingredient_name"].asString)
    }

    @Test
    fun aSearchedItemOfferedWhileAnotherRestaurantsBasketIsHeldStartsANewBasket() {
        val restaurant = tableChosen()
        // Another restaurant (id 2) is held as the order restaurant, with one row in the local
        // cart database.
        preferences.saveOrderRestaurant(Restaurant(id = 2, restaurant_name = "Spice of Bengal"))
        MyApp.appdataBase().cartDao().insertAll(CartItem(menu_id = 5, res_id = 2, quantity = 1, total = 4f))
        showDineInRoutes()
        compose.runOnUiThread {
            navController.navigate(NavigationItem.DineInMenuScreen.route + "/" + Uri.encode(Gson().toJson(restaurant)) + "/null")
        }
        waitForText("Garlic Bread")
        compose.onNodeWithContentDescription("Search").performClick()
        waitForText("Search Menu")
        compose.onNode(hasSetTextAction()).performTextInput("bur")
        waitForText("Beef Burger")
        compose.onNodeWithText("Add").performClick()
        waitForText("Confirm")
        // This run needs one more Confirm than the first test's search add before the item is
        // added; the add-on sheet only follows it.
        compose.onNodeWithText("Confirm").performClick()
        waitForText("Add special instructions")
        compose.onNodeWithText("Confirm").performClick()
        compose.waitUntil(10_000) { preferences.selectedOrderItemList.size == 1 }
        // Adding the item cleared the held restaurant.
        assertNull(preferences.orderRestaurant)
        // The other restaurant's cart rows are gone too.
        assertEquals(0, MyApp.appdataBase().cartDao().getAllCartItems().size)
    }
}
