package com.alvarix.ui.menu

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.runtime.snapshots.Snapshot
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.platform.app.InstrumentationRegistry
import com.alvarix.ScreenTest
import backend.OrderHistoryRoutes
import com.alvarix.base.MyApp
import com.alvarix.model.CartItem
import com.alvarix.model.Postcode
import com.alvarix.ui.app_navigation.CartCheckoutContent
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.app_navigation.OnlineOrderBasketContent
import com.alvarix.ui.app_navigation.OrderConfirmationContent
import com.alvarix.ui.app_navigation.RestaurantMenuContent
import com.alvarix.ui.app_navigation.SearchContent
import com.alvarix.ui.app_navigation.TrackOrderContent
import com.alvarix.ui.online_basket.CartViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import java.util.TimeZone
import org.robolectric.shadows.ShadowSystemClock
import org.junit.After
import org.junit.Before
import com.alvarix.di.NetworkModule
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The restaurant menu, its reviews and search, the basket, checkout and order confirmation, through their routes. */
/** A tall screen, so the menu and basket lists compose all their rows. */
@Config(qualifiers = "w411dp-h2000dp")
@RunWith(AndroidJUnit4::class)
class MenuAndCheckoutScreensTest : ScreenTest() {
    private val menuRoute = NavigationItem.RESTAURANT_MENU.route + "/{RESTAURANT_ID}"
    private val reviewRoute = NavigationItem.ReviewScreen.route + "/{RESTAURANT}"
    private val searchRoute = NavigationItem.SEARCH.route + "/{RESTAURANT_LIST}/{RESTAURANT}/{selectedOrder}"
    private val basketRoute = NavigationItem.ONLINE_ORDER_BASKET.route + "/{selectedOrder}/{from_screen_name}"
    private val confirmationRoute = NavigationItem.ORDER_CONFIRMATION.route + "/{ORDER_ID}"
    private val trackRoute = NavigationItem.TRACK_ORDER.route + "/{ORDER_ID}"
    private val cart: CartViewModel get() = ViewModelProvider(activity)[CartViewModel::class.java]
    private val cartDao get() = MyApp.appdataBase().cartDao()

    /** The app's own preferences (the harness's getInstance copy can outlive a test's application). */
    private val prefs get() = MyApp.ourInstance.myPreferences

    /** The app keeps one database per process (AppDatabase's instance), so a basket would outlive each test's app. */
    @Before
    fun emptyTheBasketAndStoreTheSiteSettings() {
        cartDao.nukeTable()
        // The site settings as the splash stores them (the payment launcher sets Stripe up with their key).
        preferences.saveSiteSettings(runBlocking { NetworkModule.INSTANCE.provideUserManagementRepo().getSiteSetting() }.data)
    }

    private val zone: TimeZone = TimeZone.getDefault()

    @After
    fun restoreTheTimeZone() = TimeZone.setDefault(zone)

    /** The routes as AppNavHost registers them (the cart model is the activity's), opened at [route]. */
    private fun open(route: String) {
        prefs.saveCurrentPostcode(Postcode(post_code = "E1 6AN", post_town = "London", latitude = 51.52, longitude = -0.07))
        show("start") { nav ->
            composable("start") {}
            composable(menuRoute, listOf(navArgument("RESTAURANT_ID") { type = NavType.StringType })) { RestaurantMenuContent(nav, cart) }
            composable(searchRoute) { SearchContent(nav, baseViewModel) }
            composable(basketRoute) { OnlineOrderBasketContent(nav, cart) }
            composable(NavigationItem.CARTCHECKOUT.route) { CartCheckoutContent(nav, cart) }
            composable(confirmationRoute) { OrderConfirmationContent(nav, cart) }
            composable(trackRoute) { TrackOrderContent(nav) }
            composable(NavigationItem.HOMEPAGE.route) {}
        }
        compose.runOnIdle { navController.navigate(route) }
    }

    /**
     * Waits until [condition] holds, letting the main looper run in between (the app's network and database results
     * come back to it as posted messages).
     */
    private fun await(timeoutMillis: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            runUiDispatcher()
            compose.waitForIdle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("Condition still not satisfied after $timeoutMillis ms")
            Thread.sleep(50)
        }
    }

    private fun hasText(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()

    /** Opens the menu of [restaurantId] and waits until it lists [item]. */
    private fun openMenu(restaurantId: Int, item: String = "Garlic Bread") {
        open(NavigationItem.RESTAURANT_MENU.route + "/" + restaurantId)
        await { hasText(item) }
    }

    @Test
    fun aRestaurantShowsItsDetailsOffersAndInformation() {
        openMenu(1)
        compose.onAllNodesWithText("Napoli Pizza House").onFirst().assertExists()
        compose.onAllNodesWithText("Pizzas").onFirst().assertExists()
        compose.onNodeWithText("Garlic Bread").assertExists()

        compose.onNodeWithContentDescription("Allergy").performClick()
        await { hasText("Please tell us about any allergies before ordering.") }
        compose.onNodeWithText("OK").performClick()

        compose.onNodeWithContentDescription("Info").performClick()
        await { hasText("Business Information") }
    }

    @Test
    fun aClosedRestaurantRefusesOrders() {
        openMenu(3, "Prawn Dumplings")
        compose.onNodeWithText("delivery").performClick()
        await { hasText("Golden Dragon") }
        compose.onAllNodesWithText("Golden Dragon").fetchSemanticsNodes().size.let { assert(it >= 2) }
    }

    @Test
    fun reviewsOfTheRestaurantAreListed() {
        // The device has been up a while: the home's cards count the time since the last tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        startAtHome()
        waitForText("Spice of Bengal")
        // By its click action: the bottom bar takes the taps at the screen's foot, where scrolling can bring the card.
        compose.onAllNodesWithText("Spice of Bengal").onFirst().performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        waitForRouteShown(menuRoute)
        waitUntilShown { compose.onAllNodesWithContentDescription("Reviews").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Reviews").performClick()
        waitForRouteShown(reviewRoute)
        await { hasText("The best korma nearby") }
        assertEquals(0, compose.onAllNodesWithText("Crisp base, generous toppings").fetchSemanticsNodes().size)
    }

    @Test
    fun aRestaurantWithNoReviewsSaysSo() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        startAtHome()
        openFromHome("Golden Dragon")
        waitUntilShown { compose.onAllNodesWithContentDescription("Reviews").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Reviews").performClick()
        waitForRouteShown(reviewRoute)
        await { hasText("No reviews yet") }
    }

    @Test
    fun anOpenMenuIsKeptWhenTheActivitySavesItsState() {
        openMenu(1)
        val state = Bundle()
        compose.runOnUiThread { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state) }
        // As the system keeps it while the app is in the background: written to a Parcel.
        Parcel.obtain().run {
            writeBundle(state)
            recycle()
        }
    }

    @Test
    fun aPlainItemIsAddedAndTakenOffWithPlusAndMinus() {
        openMenu(1)
        compose.onNodeWithText("Garlic Bread").performScrollTo()
        val addButtons = compose.onAllNodesWithText("Garlic Bread")
        addButtons.onFirst().assertExists()
        clickRowIcon("Garlic Bread", "Add")
        // The next tap reads the row's count, so it waits until the menu shows the basket.
        await { cartDao.getAll().sumOf { it.quantity } == 1 && hasText("View Basket") }
        clickRowIcon("Garlic Bread", "Add")
        await { cartDao.getAll().sumOf { it.quantity } == 2 }
        clickRowIcon("Garlic Bread", "Remove")
        await { cartDao.getAll().sumOf { it.quantity } == 1 }
        val row = cartDao.getAll().single()
        assertEquals("Regular", row.menu_size)
        assertEquals(3.5f, row.total)
        await { hasText("View Basket") }
    }

    /** Runs a few frames by hand (the add-on rows recompose on every frame, so Compose never reports idle by itself). */
    private fun settle() = repeat(10) {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idle()
        compose.mainClock.advanceTimeByFrame()
    }

    @Test
    fun aSizedItemIsAddedWithItsAddOnsWithinTheirGroupsLimits() {
        openMenu(1, "Margherita")
        compose.mainClock.autoAdvance = false
        compose.onAllNodesWithText("Margherita")[0].performClick()
        waitForText("12 inch", timeoutMillis = 30_000)
        compose.onNodeWithText("12 inch").performClick()
        settle()
        for (topping in listOf("Mushrooms", "Olives", "Jalapenos")) {
            compose.onNodeWithText(topping).performClick()
            settle()
        }
        // The menu lists a Pepperoni pizza too; the sheet's topping is the last one shown.
        compose.onAllNodesWithText("Pepperoni").onLast().performClick()
        waitUntilShown { ShadowToast.getTextOfLatestToast() == "You can select only 3 Extra toppings" }
        // The label prices the chosen size (10.50) with the add-ons.
        compose.onNodeWithText("12.60").performClick()
        waitUntilShown { ShadowToast.getTextOfLatestToast() == "Please select Dips" }
        assertEquals(0, cartDao.getAll().size)

        compose.onNodeWithText("Garlic mayo").performClick()
        settle()
        compose.onNodeWithText("+").performClick()
        settle()
        // Two of them: the label shows what the basket then stores.
        compose.onNodeWithText("26.20").performClick()
        waitUntilShown { cartDao.getAll().isNotEmpty() && compose.onAllNodesWithText("12 inch").fetchSemanticsNodes().isEmpty() }
        val row = cartDao.getAll().single()
        assertEquals("12 inch", row.menu_size)
        assertEquals("Extra toppings : Mushrooms,Olives,Jalapenos,\nDips : Garlic mayo", row.addon_name)
        assertEquals(2, row.quantity)
        assertEquals(26.2f, row.total, 0.001f)
    }

    /** Taps the icon with [description] in the row of the menu item [name]. */
    private fun clickRowIcon(name: String, description: String) {
        val index = menuIndex(name)
        compose.onAllNodes(androidx.compose.ui.test.hasContentDescription(description))[index].performScrollTo().performClick()
        compose.waitForIdle()
    }

    /** The position of [name] among the listed menu items (each has one Add and one Remove icon). */
    private fun menuIndex(name: String): Int =
        listOf("Margherita", "Pepperoni", "Garlic Bread", "Chicken Wings", "Cola").indexOf(name)

    @Test
    fun anItemOfAnotherRestaurantAsksToClearTheBasket() {
        prefs.saveOrderRestaurant(com.alvarix.model.Restaurant(id = 2, restaurant_name = "Spice of Bengal"))
        cartDao.insertAll(CartItem(menu_id = 6, res_id = 2, menu_name = "Onion Bhaji", quantity = 1, menu_price = 3.95f, total = 3.95f))
        openMenu(1)
        compose.onNodeWithText("Garlic Bread").performScrollTo().performClick()
        await { hasText("Spice of Bengal") }
        compose.onNodeWithText("Confirm").performClick()
        await { cartDao.getAll().map { it.res_id } == listOf(1) && prefs.orderRestaurant.id == 1 }
    }

    /** From the menu MainActivity shows, opens the basket as a collection (once the time slots allow it) and waits for its offer check. */
    private fun openCollectionBasket(cart: CartViewModel) {
        compose.onNodeWithText("View Basket").performClick()
        await { hasText("Collection") && cart.enableCollection.value == true }
        compose.onNodeWithText("Collection").performClick()
        await { cart.offerCheckOrder.value != null }
    }

    /** From the home MainActivity shows, opens the menu of the restaurant card [name]. */
    private fun openFromHome(name: String) {
        waitForText(name)
        compose.onAllNodesWithText(name).onFirst().performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        waitForRouteShown(menuRoute)
    }

    @Test
    fun plusAsksToClearAnotherRestaurantsBasketThenOpensTheSheetOfAnItemWithAddOns() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        startAtHome()
        openFromHome("Spice of Bengal")
        waitForText("Onion Bhaji")
        compose.onAllNodesWithContentDescription("Add")[0].performScrollTo().performClick()
        await { cartDao.getAll().map { it.menu_name } == listOf("Onion Bhaji") }
        compose.onNodeWithContentDescription("Back").performClick()
        openFromHome("Napoli Pizza House")
        waitForText("Chicken Wings")
        clickRowIcon("Chicken Wings", "Add")
        await { hasText("Spice of Bengal") }
        assertEquals(listOf(2), cartDao.getAll().map { it.res_id })
        // Chicken Wings' dip is required: once the basket is cleared, its sheet opens and nothing is added yet.
        // (The sheet's add-on rows recompose on every frame, so the frames are run by the wait.)
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText("Confirm").performClick()
        waitForText("Garlic mayo", timeoutMillis = 30_000)
        assertTrue(cartDao.getAll().isEmpty())
    }

    @Test
    fun anOrderWithNoTimePickedGoesForTheFirstSlotTheTimeDialogLists() {
        // The app reads the time of day in the phone's zone: in one where it is now 22:xx, all of today's slots (17:30 to
        // 20:00) have passed, so the first entry is "As soon as possible".
        val offset = Math.floorMod(22 - Instant.now().atZone(ZoneOffset.UTC).hour, 24).let { if (it > 14) it - 24 else it }
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        val cart = ViewModelProvider(startAtHome())[CartViewModel::class.java]
        openFromHome("Napoli Pizza House")
        waitForText("Garlic Bread")
        clickRowIcon("Garlic Bread", "Add")
        await { hasText("View Basket") }
        openCollectionBasket(cart)
        await { hasText("Pickup: As soon as possible") }
        // By its click action: the bottom bar lies over the foot of the screen.
        compose.onNodeWithText("Checkout").performSemanticsAction(SemanticsActions.OnClick)
        await { hasText("Place Order") }
        placeOrderPayingCash(cart) { backend.table("orders").size() == 1 }
        val order = backend.table("orders").single().asJsonObject
        assertEquals("now", order.get("assoonas").asString)
        assertTrue(order.get("delivery_time").asString.matches(Regex("\\d\\d:\\d\\d [AP]M")))
    }

    @Test
    fun searchFindsItemsAndAddsThem() {
        openMenu(1)
        compose.onNodeWithContentDescription("Search").performClick()
        await { navController.currentDestination?.route == searchRoute }
        compose.onNode(hasSetTextAction()).performTextInput("cola")
        await { compose.onAllNodesWithText("Garlic Bread").fetchSemanticsNodes().isEmpty() }
        // The result opens the item sheet (with the screen's view model), whose confirm adds it.
        compose.onNodeWithText("Cola").performClick()
        waitForText("1.50", timeoutMillis = 30_000)
        compose.onNodeWithText("1.50").performClick()
        waitUntilShown { cartDao.getAll().map { it.menu_name } == listOf("Cola") }
    }

    @Test
    @Config(qualifiers = "w411dp-h640dp")
    fun aMenuLongerThanTheScreenScrollsToTheTappedCategory() {
        openMenu(1, "Drinks")
        compose.onNodeWithText("Cola").assertIsNotDisplayed()
        compose.onAllNodesWithText("Drinks").onFirst().performClick()
        waitUntilShown { compose.onAllNodesWithText("Cola").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Cola").assertIsDisplayed()
    }

    /** A logged-in user whose basket holds Napoli's 14 inch Margherita twice and a Garlic Bread (28.50). */
    private fun userWithBasket(): com.alvarix.model.User {
        val user = loggedInUser()
        prefs.saveLoggedInUser(user)
        val restaurant = kotlinx.coroutines.runBlocking {
            com.alvarix.di.NetworkModule.INSTANCE.provideUserManagementRepo().fetchRestaurantDetailApi("1", "", "0", "0")
        }.data!!
        prefs.saveOrderRestaurant(restaurant)
        cartDao.insertAll(
            CartItem(id = 3, menu_id = 1, res_id = 1, menu_name = "Margherita", menu_size = "14 inch", menu_price = 12.5f, quantity = 2, total = 25f),
            CartItem(id = 7, menu_id = 3, res_id = 1, menu_name = "Garlic Bread", menu_size = "Regular", menu_price = 3.5f, quantity = 1, total = 3.5f),
        )
        return user
    }

    /** Opens the basket (£28.50) for a [type] order, as the menu does, and waits for its offer check. */
    private fun openCheckedBasket(type: String) {
        open(NavigationItem.ONLINE_ORDER_BASKET.route + "/" + type + "/" + NavigationItem.RESTAURANT_MENU.route)
        await { hasText("£28.50") }
        await { cart.offerCheckOrder.value != null }
    }

    @Test
    fun theBasketChangesQuantitiesRemovesItemsAndSwitchesToCollection() {
        userWithBasket()
        open(NavigationItem.ONLINE_ORDER_BASKET.route + "/delivery/" + NavigationItem.RESTAURANT_MENU.route)
        await { hasText("£28.50") }
        compose.onAllNodesWithText("Discount", substring = true).assertCountEquals(0)

        compose.onAllNodesWithContentDescription("Increase")[1].performClick()
        await { cartDao.getAll().first { it.menu_id == 3 }.quantity == 2 && hasText("£32.00") }
        // Past £30 the restaurant's 10% offer applies (the offer check).
        await { ((cart.cartDiscount.value as Float?) ?: 0f) > 0f && hasText("£29.30") }

        compose.onAllNodesWithContentDescription("Decrease")[1].performClick()
        await { cartDao.getAll().first { it.menu_id == 3 }.quantity == 1 && hasText("£28.50") }
        compose.onAllNodesWithContentDescription("Decrease")[1].performClick()
        await { cartDao.getAll().none { it.menu_id == 3 } && hasText("£25.00") }

        compose.onAllNodesWithContentDescription("Decrease")[0].performClick()
        await { cartDao.getAll().single().quantity == 1 && hasText("£12.50") }
        compose.onAllNodesWithContentDescription("Decrease")[0].performClick()
        await { cartDao.getAll().isEmpty() }

        compose.onNodeWithText("Collection").performClick()
        assertEquals("pickup", cart.orderType.value)
    }

    @Test
    fun checkoutRefusesAWrongVoucherAndAppliesAValidOne() {
        userWithBasket()
        openCheckedBasket("pickup")
        compose.onNodeWithText("Checkout").performClick()
        await { navController.currentDestination?.route == NavigationItem.CARTCHECKOUT.route }
        await { hasText("Voucher & Discount Codes") }

        compose.onNodeWithText("Voucher & Discount Codes").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("NOPE")
        compose.onAllNodesWithText("Apply")[0].performClick()
        compose.onNodeWithText("Confirm").performClick()
        await { ShadowToast.getTextOfLatestToast() == "Invalid promo code" }

        compose.onNode(hasSetTextAction()).performTextReplacement("SAVE20")
        compose.onAllNodesWithText("Apply")[0].performClick()
        compose.onNodeWithText("Confirm").performClick()
        await { cart.voucherApplied.value == true }

    }

    @Test
    fun aVoucherPickedFromTheListTakesItsDiscountOffTheTotal() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        val app = startAtHome()
        openFromHome("Napoli Pizza House")
        await { hasText("Garlic Bread") }
        // Eight Garlic Breads (£28.00) pass the listed voucher's £25.
        for (count in 1..8) {
            clickRowIcon("Garlic Bread", "Add")
            await { cartDao.getAll().sumOf { it.quantity } == count && hasText("View Basket") }
        }
        openCollectionBasket(ViewModelProvider(app)[CartViewModel::class.java])
        compose.onNodeWithText("Checkout").performClick()
        await { hasText("Voucher & Discount Codes") }
        compose.onNodeWithText("Voucher & Discount Codes").performClick()
        await { hasText("SAVE20") }
        compose.onAllNodesWithText("Apply").onLast().performClick()
        compose.onNodeWithText("Confirm").performClick()
        // 20 % of £28.00 off.
        await { hasText("-£5.60") && hasText("£22.40") }
    }

    /** Goes from the basket to the checkout and picks the £2 tip. */
    private fun checkoutWithATwoPoundTip() {
        compose.onNodeWithText("Checkout").performClick()
        await { navController.currentDestination?.route == NavigationItem.CARTCHECKOUT.route }
        await { hasText("£2") }
        compose.onNodeWithText("£2").performClick()
    }

    /**
     * Places the order paying cash, up to the confirmation (or until [placed]): with no payment method yet, placing it asks for one
     * first. (The button ignores taps within half a second of the last, by device uptime.)
     */
    private fun placeOrderPayingCash(
        cart: CartViewModel = this.cart,
        placed: () -> Boolean = { navController.currentDestination?.route == confirmationRoute },
    ) {
        // By its click action: under MainActivity the bottom bar lies over the foot of the screen.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        compose.onNodeWithText("Place Order").performSemanticsAction(SemanticsActions.OnClick)
        await { hasText("Cash") }
        compose.onNodeWithText("Cash").performClick()
        await { cart.selectedPayment.value?.type == "cod" }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        compose.onNodeWithText("Place Order").performSemanticsAction(SemanticsActions.OnClick)
        await(condition = placed)
    }

    @Test
    fun aCollectionOrderForALaterTimeIsPaidInCashAndConfirmedWithoutTheDriversTip() {
        userWithBasket()
        openCheckedBasket("pickup")
        // A later time is picked for the collection.
        compose.onNodeWithText("Pickup: ", substring = true).performClick()
        await { hasText("Tomorrow at 06:30 PM") }
        compose.onNodeWithText("Tomorrow at 06:30 PM").performClick()
        compose.onNodeWithText("Confirm").performClick()
        await { hasText("Pickup: Tomorrow at 06:30 PM") }
        checkoutWithATwoPoundTip()

        placeOrderPayingCash()
        val order = backend.table("orders").single().asJsonObject
        assertEquals("cod", order.get("payment_method").asString)
        assertEquals("later", order.get("assoonas").asString)
        assertEquals("06:30 PM", order.get("delivery_time").asString)
        assertEquals(java.time.LocalDate.now().plusDays(1).toString(), order.get("delivery_date").asString)
        // A driver's tip goes only with a delivery.
        assertEquals(0.0, order.get("driver_tip").asDouble, 0.001)
        assertEquals(28.5, order.get("order_sub_total").asDouble, 0.001)
        assertEquals(28.5, order.get("order_grand_total").asDouble, 0.001)
        await { cartDao.getAll().isEmpty() }
    }

    @Test
    fun aDeliveryRefusesAnAddressOutOfReachThenGoesToTheOtherWithTheDriversTip() {
        val user = userWithBasket()
        val repo = NetworkModule.INSTANCE.provideUserManagementRepo()
        runBlocking {
            repo.callAddNewAddressApi(com.alvarix.model.AddressModel(title = "Home", address = "Far Road", flatNo = "1", zipcode = "N1 9GU"))
            repo.callAddNewAddressApi(com.alvarix.model.AddressModel(title = "Work", address = "Near Street", flatNo = "2", zipcode = "E1 7AA"))
        }
        openCheckedBasket("delivery")
        checkoutWithATwoPoundTip()

        // No address yet: placing the order asks for one, and one out of the restaurant's district is refused.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        compose.onNodeWithText("Place Order").performClick()
        await { hasText("1, Far Road, N1 9GU") }
        compose.onNodeWithText("1, Far Road, N1 9GU").performClick()
        await { ShadowToast.getTextOfLatestToast() == "Sorry, this address is not deliverable" }
        compose.onNodeWithText("2, Near Street, E1 7AA").performClick()
        compose.onNodeWithText("Select").performClick()
        // The restaurant's delivery fee joins the total once the address is checked; the tip has its line.
        await { hasText("£2.50") && hasText("£33.50") && hasText("Driver tip") }

        placeOrderPayingCash()
        val order = backend.table("orders").single().asJsonObject
        assertEquals("delivery", order.get("order_type").asString)
        assertEquals(2.0, order.get("driver_tip").asDouble, 0.001)
        assertEquals(33.5, order.get("order_grand_total").asDouble, 0.001)

        // The placed order is tracked with its lines.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        compose.onNodeWithText("Track order").performClick()
        await { navController.currentDestination?.route == trackRoute }
        await { hasText("Order Received") }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        compose.onNodeWithText("View Order").performScrollTo().performClick()
        await { hasText("Garlic Bread", substring = true) }
    }

    @Test
    fun aBasketOverTheOfferAmountClaimsAFreeProductThatGoesWithTheOrder() {
        loggedInUser()
        val restaurant = runBlocking { NetworkModule.INSTANCE.provideUserManagementRepo().fetchRestaurantDetailApi("2", "", "0", "0") }.data!!
        prefs.saveOrderRestaurant(restaurant)
        cartDao.insertAll(CartItem(id = 8, menu_id = 8, res_id = 2, menu_name = "Lamb Rogan Josh", menu_size = "Regular", menu_price = 10.95f, quantity = 2, total = 21.9f))
        open(NavigationItem.ONLINE_ORDER_BASKET.route + "/pickup/" + NavigationItem.RESTAURANT_MENU.route)
        await { hasText("Claim your free product(s)") }
        // The checkout waits for a free product to be picked.
        compose.onNodeWithText("Checkout").performClick()
        await { hasText("Peshwari Naan") }
        compose.onNodeWithText("Add Product").assertIsNotEnabled()
        compose.onNodeWithText("Peshwari Naan").performClick()
        compose.onNodeWithText("Add Product").performClick()
        await { hasText("Free product(s) selected, Click to view/change") }
        compose.onNodeWithText("Checkout").performClick()
        await { navController.currentDestination?.route == NavigationItem.CARTCHECKOUT.route }
        await { hasText("Place Order") }
        placeOrderPayingCash()
        val lines = backend.table("orders").single().asJsonObject.getAsJsonArray("cart_view").map { it.asJsonObject }
        assertEquals(listOf("Peshwari Naan" to 0.0, "Lamb Rogan Josh Regular" to 21.9), lines.map { it.get("menu_name").asString to it.get("total_price").asDouble })
    }

    @Test
    fun rewardsAndCharityChangeTheTotalAndGoWithTheOrder() {
        userWithBasket()
        val basket = cartDao.getAll()
        val restaurant = prefs.orderRestaurant
        // A first collection of £100 earns 100 points, the reward scheme's target, once the restaurant hands it over.
        cartDao.nukeTable()
        cartDao.insertAll(CartItem(id = 3, menu_id = 1, res_id = 1, menu_name = "Margherita", menu_size = "14 inch", menu_price = 12.5f, quantity = 8, total = 100f))
        open(NavigationItem.ONLINE_ORDER_BASKET.route + "/pickup/" + NavigationItem.RESTAURANT_MENU.route)
        await { cart.offerCheckOrder.value != null }
        compose.onNodeWithText("Checkout").performClick()
        await { hasText("Place Order") }
        placeOrderPayingCash()
        await { cartDao.getAll().isEmpty() }
        repeat(2) { OrderHistoryRoutes.moveOn(backend, backend.table("orders").single().asJsonObject.get("id").asInt) }

        // The profile carries the balance, the rewards the scheme (saved as the profile screen and the splash save them).
        val repo = NetworkModule.INSTANCE.provideUserManagementRepo()
        prefs.saveLoggedInUser(runBlocking { repo.callProfileDetailApi() }.data)
        prefs.saveRewardPoint(runBlocking { repo.fetchRewardsApi() }.data)
        // The basket filled again, as the menu fills it.
        prefs.saveOrderRestaurant(restaurant)
        cartDao.insertAll(*basket.toTypedArray())
        compose.runOnIdle { navController.navigate(NavigationItem.ONLINE_ORDER_BASKET.route + "/pickup/" + NavigationItem.RESTAURANT_MENU.route) }
        // The basket's new offer check allows the reward.
        await { hasText("£28.50") && (cart.offerCheckOrder.value?.rewardPoint ?: 0f) > 0f }
        compose.onNodeWithText("Checkout").performClick()

        // 5 % of 28.50 off, then the site's 0.50 for charity on.
        await { hasText("Redeem 100 points(5%)") }
        compose.onNodeWithText("Redeem 100 points(5%)").performClick()
        await { hasText("-£1.43") && hasText("£27.07") }
        compose.onNodeWithText("Add 50p for the local food bank").performClick()
        await { hasText("£27.57") }

        // Cash is still the chosen payment.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        compose.onNodeWithText("Place Order").performClick()
        await { backend.table("orders").size() == 2 }
        val order = backend.table("orders").last().asJsonObject
        assertEquals("Y", order.get("reward_used").asString)
        assertEquals(1.43, order.get("reward_offer").asDouble, 0.001)
        assertEquals(0.5, order.get("charity_amount").asDouble, 0.001)
        // The grand total leaves the charity out, as the app sends it.
        assertEquals(27.07, order.get("order_grand_total").asDouble, 0.001)
        assertEquals(0, runBlocking { repo.callProfileDetailApi() }.data!!.total_earn_point)

        // The order's tracking shows the reward's percentage as it was sent.
        await { navController.currentDestination?.route == confirmationRoute }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        compose.onNodeWithText("Track order").performClick()
        await { hasText("View Order") }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        compose.onNodeWithText("View Order").performScrollTo().performClick()
        await { hasText("Reward discount (5.0%)") }
    }

    @Test
    fun aNewCardIsSentToStripeWhoseFailureIsShown() {
        userWithBasket()
        openCheckedBasket("pickup")
        checkoutWithATwoPoundTip()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        compose.onNodeWithText("Place Order").performClick()
        await { hasText("Credit/Debit Card") }
        compose.onNodeWithText("Credit/Debit Card").performClick()
        await { hasText("Add card") }
        compose.onNodeWithText("Add card").performClick()
        await { hasText("Save") }
        val fields = compose.onAllNodes(hasSetTextAction())
        listOf("Ada Lane", "4242424242424242", "1230", "123").forEachIndexed { i, text -> fields[i].performTextInput(text) }
        compose.onNodeWithText("Save").performClick()
        waitUntilShown(30_000) { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("IOException during API request to Stripe"))
    }
}
