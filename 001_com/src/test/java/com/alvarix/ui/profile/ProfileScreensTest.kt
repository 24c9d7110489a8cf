/*
 * Drives the app's profile, settings, wallet, address, reward, notification and update screens
 * through Compose under Robolectric. It then checks what each action left on screen, in the
 * navigation back stack, in the app's preferences and in the in-process backend's JSON records.
 * Most tests store a signed-in user first, then either show a few registered routes or start the
 * whole app, and tap through. Every tap moves Robolectric's clock forward first, while waits poll
 * on the wall clock. backendUser and backendUsers reach into the backend's user map so tests can
 * seed records before a screen loads and inspect them afterwards.
 */
package com.alvarix.ui.profile

import android.content.Intent
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import com.alvarix.utils.Status
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.composable
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvarix.ScreenTest
import com.alvarix.base.MyApp
import com.alvarix.di.NetworkModule
import com.alvarix.model.CartItem
import com.alvarix.model.User
import com.alvarix.ui.app_navigation.AboutUsContent
import com.alvarix.ui.app_navigation.AppUpdateContent
import com.alvarix.ui.app_navigation.AppWebViewContent
import com.alvarix.ui.app_navigation.FeedbackSuccessContent
import com.alvarix.ui.app_navigation.MyAddressesContent
import com.alvarix.ui.app_navigation.MyWalletContent
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.app_navigation.NoInternetContent
import com.alvarix.ui.app_navigation.NotificationListContent
import com.alvarix.ui.app_navigation.NotificationContent
import com.alvarix.ui.app_navigation.ProfileContent
import com.alvarix.ui.app_navigation.ReferralHistoryContent
import com.alvarix.ui.app_navigation.RewardContent
import com.alvarix.ui.app_navigation.SettingContent
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.LocalDate
import com.alvarix.model.PaymentMethod
import org.robolectric.shadows.ShadowToast
import androidx.compose.ui.test.onNodeWithContentDescription
import com.alvarix.ui.app_navigation.CreditContent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** A phone-sized screen, so the sheets' buttons are on it. */
@Config(qualifiers = "w360dp-h800dp")
@RunWith(AndroidJUnit4::class)
class ProfileScreensTest : ScreenTest() {

    /**
     * Finds the backend record whose numeric "id" equals the user's id; first() throws
     * NoSuchElementException when none matches, so after a deletion the tests use backendUsers()
     * instead.
     */
    private fun backendUser(user: User) = backendUsers().first { it.get("id").asInt == user.id }

    /**
     * The returned list is new, but its JsonObjects are the map's own values, so adding an array
     * to one (cards, addresses, favourites) changes the record the backend holds.
     */
    private fun backendUsers(): List<JsonObject> {
        val field = backend.javaClass.getDeclaredField("users").apply { isAccessible = true }
        // The generic cast cannot be checked at run time, hence the suppression; a map of another
        // kind would fail only when an element is used.
        @Suppress("UNCHECKED_CAST")
        return (field.get(backend) as Map<Int, JsonObject>).values.toList()
    }

    /** The preferences the app reads (MyApp's, made anew with each test's application). */
    private val prefs get() = MyApp.ourInstance.myPreferences

    /**
     * Returns the stored user so a test can later match it to its backend record by id.
     */
    private fun signIn(): User = loggedInUser().also { prefs.saveLoggedInUser(it) }

    /** Waits in real time (the app's calls run on real threads, the test clock is Robolectric's) until [condition] holds. */
    private fun eventually(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        // The deadline is on the wall clock, not Robolectric's, which moves only when click or
        // tapRow advance it.
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            // Lets pending recomposition finish first, so a result delivered since the last poll
            // is on screen before the condition is read.
            compose.waitForIdle()
            if (condition()) return
            // The condition is checked once before the deadline test, so even a zero timeout gets
            // one try; past the deadline, check throws IllegalStateException with this message.
            check(System.currentTimeMillis() < end) { "Condition not met within $timeoutMillis ms" }
            // With the default 10 000 ms this polls at most about 500 times (10 000 / 20), fewer
            // as each waitForIdle takes time.
            Thread.sleep(20)
        }
    }

    /**
     * Counts matching nodes instead of asserting, so it can serve as an eventually condition; with
     * substring true, the start of a longer answer also counts.
     */
    private fun shows(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()

    /**
     * Compares the destination's route pattern, so a route with an argument matches as its
     * "/{WEB_VIEW_URL}" form, not with the filled-in value.
     */
    private fun at(route: String) = navController.currentDestination?.route == route

    /** A tap as a user makes it: the rows ignore taps within a second of the last (device uptime). */
    private fun click(text: String) {
        // 1500 ms is more than the one-second window named above, so two taps a test makes one
        // after another are not merged.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500))
        val node = compose.onNodeWithText(text)
        // performScrollTo throws when the node has no scrollable parent; runCatching drops that
        // failure so the tap still happens on nodes already in view.
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    /** A tap on a row of the app's profile list by its click action: the app's bottom bar lies over the list's end. */
    private fun tapRow(text: String) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500))
        // Invoking the action skips hit-testing, which is why a covered row still responds; it
        // also skips scrolling, so the row must already be in the semantics tree.
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
    }

    /** The profile and settings routes as AppNavHost registers them, with a log-in screen to land on. */
    private fun showProfile(start: String = NavigationItem.ProfileScreen.route) = show(start) { nav ->
        composable(NavigationItem.ProfileScreen.route) { ProfileContent(nav) }
        composable(NavigationItem.SettingScreen.route) { SettingContent(nav, baseViewModel) }
        composable(NavigationItem.AboutUsScreen.route) { AboutUsContent(nav, baseViewModel) }
        // The {WEB_VIEW_URL} placeholder is a path argument; tests read the page address back from
        // the back stack entry's arguments under that name.
        composable(NavigationItem.AppWebView.route + "/{WEB_VIEW_URL}") { AppWebViewContent(nav, baseViewModel) }
        composable(NavigationItem.FeedbackSuccessScreen.route) { FeedbackSuccessContent(nav, baseViewModel) }
        composable(NavigationItem.NotificationScreen.route) { NotificationContent(nav) }
        // An empty log-in destination gives log-out and account deletion a route to reach, which
        // the tests detect with at().
        composable(NavigationItem.Login.route) { }
    }

    @Test
    fun theProfileMenuOpensItsScreensAndLogOutClearsTheLocalData() {
        signIn()
        // One cart row goes into the local database first, so the test can show log-out empties
        // it.
        runBlocking { MyApp.appdataBase().cartDao().insertAll(CartItem(menu_id = 3, res_id = 9, quantity = 1, total = 4f)) }
        showProfile()
        click("Settings")
        eventually { at(NavigationItem.SettingScreen.route) }
        // Popping returns to the profile list, where the Logout row is.
        compose.runOnIdle { navController.popBackStack() }

        click("Logout")
        eventually { shows("Are you sure you want to logout?") }
        click("Yes, Logout")
        eventually { at(NavigationItem.Login.route) }
        assertNull(prefs.loggedInUser)
        // Polled, as the log-in route may appear before the cart is emptied; runBlocking lets the
        // suspend DAO call run inside the condition.
        eventually { runBlocking { MyApp.appdataBase().cartDao().getAllCartItems().isEmpty() } }
        // Entries whose destination has a null route are left out, so a count of 1 means the
        // log-in screen alone remains and the profile routes were cleared from the stack.
        assertEquals(1, navController.currentBackStack.value.count { it.destination.route != null })
    }

    @Test
    fun accountDetailsSavesTheNameAndSendsNothingWithoutOne() {
        val user = signIn()
        showProfile()
        click("Account details")
        eventually { shows("Account Details") }
        // Clearing the seeded first name leaves the field empty, so the following Save has no name
        // to send.
        compose.onNodeWithText("Ada Lane").performTextClearance()
        click("Save")
        compose.waitForIdle()
        // The backend's first_name still holds the seeded value, which shows the empty name was
        // not saved.
        assertEquals("Ada Lane", backendUser(user).get("first_name").asString)

        // Once empty, the field is found by its "Name" label text instead of a value.
        compose.onNodeWithText("Name").performTextInput("Ada Byron")
        click("Save")
        eventually { backendUser(user).get("first_name").asString == "Ada Byron" }
        // The user kept in preferences follows the saved name too, so both copies are awaited.
        eventually { prefs.loggedInUser?.first_name == "Ada Byron" }
    }

    @Test
    fun thePasswordIsChangedOnceTheNewOneIsConfirmed() {
        signIn()
        showProfile()
        click("Account details")
        eventually { shows("Change password") }
        click("Change password")
        eventually { shows("Enter current password") }
        compose.onNodeWithText("Enter current password").performTextInput("secret1")
        compose.onNodeWithText("Enter new password").performTextInput("newpass1")
        // The dialog's button is the last "Change password" (the account sheet's link is under it).
        fun changeButton() = compose.onAllNodesWithText("Change password").onLast().performClick()
        // The last node that accepts text is the confirm field, the dialog's third input; keeping
        // this node lets the later replacement target the same field.
        val confirm = compose.onAllNodes(hasSetTextAction()).onLast()
        confirm.performTextInput("newpass2")
        changeButton()
        // A confirmation that differs from the new password is refused with this toast.
        eventually { ShadowToast.getTextOfLatestToast() == "New Passwords and Confirm Password do not match" }

        // Now the confirmation equals the new password, so the change can go through.
        confirm.performTextReplacement("newpass1")
        changeButton()
        eventually { ShadowToast.getTextOfLatestToast() == "Password changed successfully" }
        val repo = NetworkModule.INSTANCE.provideUserManagementRepo()
        // Logging in with the new password through the app's repository proves the backend now
        // holds it.
        assertEquals(Status.SUCCESS, runBlocking { repo.callLoginApi("ada@example.com", "newpass1", "") }.status)
    }

    @Test
    fun savedCardsAreListedMadeDefaultAndDeletedAndAnEmptyCardFormIsRefused() {
        val user = signIn()
        // The list shows card_number after four dots, as the awaited "•••• 4242" below.
        val card = JsonObject().apply {
            addProperty("id", 1); addProperty("card_number", "4242"); addProperty("card_brand", "visa")
            addProperty("exp_month", "4"); addProperty("exp_year", "2031"); addProperty("stripe_token_id", "pm_1")
        }
        backendUser(user).add("cards", JsonArray().apply { add(card) })
        // The splash screen keeps the site settings, the Stripe key among them
        prefs.saveSiteSettings(runBlocking { NetworkModule.INSTANCE.provideUserManagementRepo().getSiteSetting() }.data)
        show(NavigationItem.MyWalletScreen.route) { nav ->
            composable(NavigationItem.MyWalletScreen.route) { MyWalletContent(nav) }
        }
        eventually { shows("•••• 4242") }
        click("•••• 4242")
        click("Set as Default")
        eventually { shows("(Default)") }
        // The default card is also kept in preferences; id 1 is the seeded card's id.
        assertEquals(1, prefs.paymentMethod?.id)

        click("Remove Card")
        click("Yes, Delete")
        eventually { shows("No card found.") }
        // The card is gone from the backend record, not only from the list.
        assertEquals(0, backendUser(user).getAsJsonArray("cards").size())

        // With no cards left, the empty-state text is what opens the add-card form.
        click("No card found.")
        eventually { shows("Add a new card") }
        // Saving the untouched form is refused with the card-number message.
        click("Save confirm")
        eventually { shows("Please enter card number") }
    }

    @Test
    fun loyaltyPointsShareTheReferralCodeAndListTheFriendsWhoUsedIt() {
        val user = signIn()
        val repo = NetworkModule.INSTANCE.provideUserManagementRepo()
        runBlocking {
            // A second user signs up with the first user's refer_code, so the referral history
            // should list that one person.
            repo.userSignUpApiCall("Bea Ray", "bea@example.com", "secret1", "07700900002", user.refer_code!!, "device")
            repo.callLoginApi("ada@example.com", "secret1", "device")
        }
        show(NavigationItem.RewardScreen.route) { nav ->
            composable(NavigationItem.RewardScreen.route) { RewardContent(nav, baseViewModel) }
            composable(NavigationItem.ReferralHistoryScreen.route) { ReferralHistoryContent(nav) }
        }
        // The rewards screen shows the signed-in user's referral code to share.
        eventually { shows(user.refer_code!!) }
        click("Referral History")
        eventually { at(NavigationItem.ReferralHistoryScreen.route) }
        eventually { shows("Bea Ray") }
    }

    /** A tall screen: the bottom bar lies over the foot of the profile's menu, which its Settings reaches. */
    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    fun notificationTicksAndSwitchesMoveWhenTappedAndSaveStoresWhatTheyShow() {
        // Starts the full app instead of a few routes, so the profile is reached through the
        // bottom bar.
        storeUserAndPostcode()
        start()
        // Waits for the four bottom tabs; index 3 is the fourth, which opens the menu holding
        // Settings.
        eventually { compose.onAllNodes(tabs).fetchSemanticsNodes().size == 4 }
        compose.onAllNodes(tabs)[3].performClick()
        eventually { shows("Settings") }
        click("Settings")
        eventually { shows("Notifications") }
        click("Notifications")
        eventually { shows("Push Notifications") }
        // The switches of Push, SMS and Email, each on when all its ticks are.
        val switches = compose.onAllNodes(isToggleable())
        // The Push switch starts off; turning it on sets every push tick, as the later values
        // show.
        switches[0].assertIsOff().performClick()
        switches[0].assertIsOn()
        // Unticking one push row turns its switch off again, since not all its ticks are set.
        compose.onAllNodesWithText("When order is placed")[0].performClick()
        switches[0].assertIsOff()
        // The second "When order is placed" is that row's SMS tick.
        compose.onAllNodesWithText("When order is placed")[1].performClick()
        click("Save")
        eventually { shows("Push, SMS and Email notifications") }
        // Each field has a bit per channel: 1 push, 2 SMS, 4 email.
        val user = backendUser(prefs.loggedInUser!!)
        // The order-placed row lost its push tick (1) and gained SMS (2), so its value is 2.
        assertEquals("2", user.get("order_place").asString)
        // The important-update row kept only the push tick the switch set, so its value is 1.
        assertEquals("1", user.get("important_update").asString)
    }

    @Test
    fun deletingTheAccountRemovesItAndLogsOut() {
        val user = signIn()
        showProfile(NavigationItem.SettingScreen.route)
        click("Delete Account")
        click("Yes, Delete")
        eventually { at(NavigationItem.Login.route) }
        // backendUser would throw for a missing record, so absence is checked over all users.
        assertTrue(backendUsers().none { it.get("id").asInt == user.id })
        assertNull(prefs.loggedInUser)
    }

    @Test
    fun helpCategoriesAndTheFaqOpenTheirAnswers() {
        startAtHome()
        compose.onAllNodes(tabs)[3].performClick()
        tapRow("Help")
        eventually { shows("Orders and delivery") }
        click("Orders and delivery")
        eventually { shows("My order is late") }
        click("My order is late")
        eventually { shows("Check its status under Orders", substring = true) }

        // Two backs leave the answer and then the category list, returning to the profile menu for
        // the FAQ row.
        repeat(2) { compose.onNodeWithContentDescription("Back").performClick() }
        tapRow("FAQ")
        eventually { shows("How do I top up my wallet?") }
        click("How do I top up my wallet?")
        eventually { shows("Open Wallet, choose an amount", substring = true) }
    }

    @Test
    fun aReservationsHeartStartsFromTheFavouritesTheHomeFound() {
        storeUserAndPostcode()
        val user = prefs.loggedInUser!!
        // The backend lists restaurant 2 as a favourite before the app starts.
        backendUser(user).add("favourites", JsonArray().apply { add(2) })
        // A pending booking at restaurant 2, dated two days after today, so it lies ahead whatever
        // day the test runs.
        backend.table("bookings").add(JsonParser.parseString(
            """{"id":${backend.nextId("bookings")},"customer_id":${user.id},"restaurant_id":2,"customer_name":"Ada Lane",
            "guest_count":"2","booking_date":"${LocalDate.now().plusDays(2)}","booking_time":"07:00 PM","status":"Pending"}"""
        ))
        start()
        waitForRouteShown("HOMEPAGE")
        compose.onAllNodes(tabs)[3].performClick()
        tapRow("Reservations")
        eventually { shows("Spice of Bengal") }
        // The heart shows the favourite, so a tap takes it away.
        compose.onNodeWithContentDescription("Favourite").performClick()
        // The tap removed restaurant 2 from the backend's list, so the heart had shown it as a
        // favourite.
        eventually { backendUser(user).getAsJsonArray("favourites").isEmpty }
    }

    @Test
    fun feedbackIsCheckedSentAndThanked() {
        val user = signIn()
        showProfile(NavigationItem.SettingScreen.route)
        click("Feedback")
        click("Select Subject")
        click("App is very slow")
        click("Confirm")
        // 300 characters trip the length check; the text must be shorter.
        compose.onNodeWithText("Please share any issues or questions you may have...").performTextInput("x".repeat(300))
        click("Submit Feedback")
        // The message is matched exactly as the app words it, double space included.
        eventually { shows("Character  should be less then 300.") }
        compose.onNodeWithText("x".repeat(300)).performTextReplacement("The menu takes long to load")
        click("Submit Feedback")
        eventually { at(NavigationItem.FeedbackSuccessScreen.route) }
        // single() fails unless exactly one feedback record exists, which also shows the over-long
        // attempt sent nothing.
        val sent = backend.table("feedback").single().asJsonObject
        // The customer id is stored as text, hence the string comparison.
        assertEquals(user.id.toString(), sent.get("customer_id").asString)
        assertEquals("App is very slow", sent.get("subject").asString)
    }

    @Test
    fun aboutUsOpensItsPagesInTheWebView() {
        signIn()
        showProfile(NavigationItem.SettingScreen.route)
        click("About us")
        click("Privacy Policy")
        eventually { at(NavigationItem.AppWebView.route + "/{WEB_VIEW_URL}") }
        // The route stays the pattern while the argument carries the full page address.
        assertEquals("https://www.alvarix.com/privacy-policy", navController.currentBackStackEntry?.arguments?.getString("WEB_VIEW_URL"))
    }

    @Test
    fun theUpdateScreenOpensTheStoreAndNoInternetGoesBackOnceOnline() {
        // Needs no signed-in user; only the update and no-internet routes are registered.
        show(NavigationItem.APP_UPDATE.route) { nav ->
            composable(NavigationItem.APP_UPDATE.route) { AppUpdateContent(nav) }
            composable(NavigationItem.NoInternNet.route) { NoInternetContent(nav) }
        }
        click("Update now")
        // Robolectric records the started activity instead of launching it; nextStartedActivity
        // takes it from that record.
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The market: scheme names the store page for this app's own package.
        assertEquals("market://details?id=" + context.packageName, store.dataString)

        // The no-internet screen goes on top of the update screen, so going back must land on
        // update.
        compose.runOnIdle { navController.navigate(NavigationItem.NoInternNet.route) }
        click("Try again")
        eventually { at(NavigationItem.APP_UPDATE.route) }
        // Try again pops the no-internet screen instead of navigating forward, so it is gone from
        // the stack.
        assertFalse(navController.currentBackStack.value.any { it.destination.route == NavigationItem.NoInternNet.route })
    }

    @Test
    fun savedAddressesAreListedOpenedForEditingAndDeleted() {
        val user = signIn()
        val address = JsonObject().apply {
            addProperty("id", 1); addProperty("title", "Home"); addProperty("address", "1 High St")
            addProperty("flatNo", "12"); addProperty("zipcode", "LS1 1AA")
        }
        backendUser(user).add("addresses", JsonArray().apply { add(address) })
        show(NavigationItem.MyAddressesScreen.route) { nav ->
            composable(NavigationItem.MyAddressesScreen.route) { MyAddressesContent(nav) }
        }
        // The list line joins flat number, street line and postcode with ", ", starting with "12".
        eventually { shows("12, 1 High St, LS1 1AA") }
        click("Edit")
        eventually { shows("Edit Address") }
        // The edit form is filled from the record, the flat number among its fields.
        compose.onNodeWithText("12").assertExists()
        compose.onNodeWithContentDescription("Close").performClick()

        click("Delete")
        click("Yes, Delete")
        // Awaited as absent because the list updates after the backend call.
        eventually { !shows("12, 1 High St, LS1 1AA") }
        assertEquals(0, backendUser(user).getAsJsonArray("addresses").size())
    }

    @Test
    fun aNewAddressIsLookedUpByItsPostcodeThenSaved() {
        val user = signIn()
        show(NavigationItem.MyAddressesScreen.route) { nav ->
            composable(NavigationItem.MyAddressesScreen.route) { MyAddressesContent(nav) }
        }
        eventually { shows("+ Add New Address") }
        click("+ Add New Address")
        eventually { shows("Save Address") }

        // An unknown postcode is refused by the lookup, and nothing is saved.
        compose.onNodeWithText("Enter Post Code").performTextInput("ZZ9 9ZZ")
        compose.onNodeWithText("Enter Address").performTextInput("High Street")
        compose.onNodeWithText("Enter House No./Name").performTextInput("12")
        click("Save Address")
        eventually { ShadowToast.getTextOfLatestToast() == "Please enter valid postcode" }
        // getAsJsonArray gives null while the record has no addresses array yet, which counts as 0
        // here.
        assertEquals(0, backendUser(user).getAsJsonArray("addresses")?.size() ?: 0)

        compose.onNodeWithText("ZZ9 9ZZ").performTextReplacement("E1 6AN")
        click("Save Address")
        // The button's label gives way to a spinner while it saves, so the sheet's header tells when it has closed.
        eventually { !shows("Address Title") && shows("E1 6AN", substring = true) }
        // single() also proves one address was saved in total, the refused attempt adding none.
        val saved = backendUser(user).getAsJsonArray("addresses").single().asJsonObject
        assertEquals("12", saved.get("flatNo").asString)
        assertEquals("E1 6AN", saved.get("zipcode").asString)
    }

    @Test
    fun walletCreditChecksTheAmountCreatesThePaymentIntentAndListsTheTransactions() {
        val user = signIn()
        backendUser(user).add("wallet_history", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("amount", 10.0); addProperty("created", "2026-01-02T10:00:00Z")
                addProperty("transaction_details", "Wallet top-up"); addProperty("transaction_type", "Credited")
            })
        })
        // As the app's start does once it has the site settings' publishable key
        prefs.saveSiteSettings(com.alvarix.model.SiteSettings(stripe_publish_key = "pk_test_local_replacement"))
        // A stored payment method gives the top-up a card to charge; its stripe_token_id comes
        // back as the intent's payment_method.
        prefs.paymentMethod = PaymentMethod(id = 1, stripe_token_id = "pm_1", stripe_customer_id = "cus_1")
        show(NavigationItem.CreditScreen.route) { nav ->
            composable(NavigationItem.CreditScreen.route) { CreditContent(nav, baseViewModel) }
        }
        eventually { shows("Credit added") }
        // Other with no amount typed is refused; the toast is read right after the tap, without
        // waiting.
        click("Other")
        click("Add balance")
        assertEquals("Please enter valid amount", ShadowToast.getTextOfLatestToast())

        click("20")
        click("Add balance")
        // Waiting for exactly one intent also fails if the refused tap had created one.
        eventually { backend.table("payment_intents").size() == 1 }
        val intent = backend.table("payment_intents")[0].asJsonObject
        // The amount arrives as 20.0, the preset's value, compared with no tolerance.
        assertEquals(20.0, intent.get("amount").asDouble, 0.0)
        assertEquals("pm_1", intent.get("payment_method").asString)
    }

    @Test
    fun theNotificationInboxFiltersAndOpensANotificationsScreen() {
        val user = signIn()
        // Builds a notification for the signed-in user; an empty order_id marks one not tied to an
        // order.
        fun notification(id: Int, title: String, orderId: String) = JsonObject().apply {
            addProperty("id", id); addProperty("user_id", user.id.toString()); addProperty("title", title)
            addProperty("content", "Tap to see it"); addProperty("order_id", orderId); addProperty("status", true)
            addProperty("created", "2026-01-02T10:00:00.000000Z")
        }
        backend.table("notifications").add(notification(1, "Your order was accepted", "12"))
        backend.table("notifications").add(notification(2, "Your reservation is confirmed", ""))
        show(NavigationItem.NotificationListScreen.route) { nav ->
            composable(NavigationItem.NotificationListScreen.route) { NotificationListContent(nav, baseViewModel) }
            composable(NavigationItem.TRACK_ORDER.route + "/{ORDER_ID}") { }
        }
        eventually { shows("Your order was accepted") }
        // The Reservation filter hides the order notification.
        click("Reservation")
        eventually { shows("Your reservation is confirmed") }
        assertTrue(compose.onAllNodesWithText("Your order was accepted").fetchSemanticsNodes().isEmpty())

        click("All")
        click("Your order was accepted")
        eventually { at(NavigationItem.TRACK_ORDER.route + "/{ORDER_ID}") }
        // The order notification's order_id fills the {ORDER_ID} argument of the tracking route.
        assertEquals("12", navController.currentBackStackEntry?.arguments?.getString("ORDER_ID"))
    }
}
