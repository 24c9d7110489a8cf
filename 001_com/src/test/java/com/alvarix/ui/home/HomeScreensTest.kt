/*
 * Drives the home page, the restaurant list, favourites, explore and search screens through
 * Compose navigation under Robolectric, against the backend that NetworkModule's repository
 * reaches. showHome saves a postcode, moves the shadow clock on, and registers a small graph of
 * the real screen contents. In that graph the menu route is only a Text naming its RESTAURANT_ID,
 * so a test can read the chosen id without loading a menu. Tests that need the full app call the
 * harness's start or startAtHome instead. Most tests wait for the restaurants and then for the
 * cuisines before they tap, type, and check text, routes or the backend's favourites.
 */
package com.alvarix.ui.home

import android.os.Looper
import androidx.compose.material3.Text
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.composable
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvarix.ScreenTest
import com.alvarix.base.MyApp
import com.alvarix.di.NetworkModule
import com.alvarix.model.CartItem
import com.alvarix.model.Postcode
import com.alvarix.ui.app_navigation.ExploreContent
import com.alvarix.ui.app_navigation.HomeContent
import com.alvarix.ui.app_navigation.MyFavouriteContent
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.app_navigation.RestaurantListContent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The home page, the restaurant list and the favourites, driven through their routes against the backend replacement. */
@RunWith(AndroidJUnit4::class)
class HomeScreensTest : ScreenTest() {
    /**
     * These patterns keep their argument placeholders because they are compared with the
     * destination's registered route, not with a filled-in path such as the menu route followed by
     * /2.
     */
    private val menuRoute = NavigationItem.RESTAURANT_MENU.route + "/{RESTAURANT_ID}"
    private val listRoute = NavigationItem.RESTAURANTLIST.route + "/{cuisine_id}/{cuisine_name}"
    private val searchRoute = NavigationItem.RESTAURANT_SEARCH.route + "/{RESTAURANT_LIST}/{CUISINE_LIST}"

    /**
     * The default postcode has restaurants nearby; aPostcodeWithNoRestaurantsSaysSo passes ZZ9 9ZZ
     * to get none.
     */
    private fun showHome(postcode: String = "E1 6AN") {
        preferences.saveCurrentPostcode(Postcode(post_code = postcode, post_town = "London"))
        // The device has been up a while: the cards' debounced clicks count the time since the last one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        // The graph starts at the home page and registers only the destinations these tests reach
        // from it; the search route is left out, so its test goes through startAtHome.
        show(NavigationItem.HOMEPAGE.route) { nav ->
            composable(NavigationItem.HOMEPAGE.route) { HomeContent(nav, viewModel())(this, it) }
            composable(listRoute) { RestaurantListContent(nav, baseViewModel) }
            composable(NavigationItem.MyFavouriteScreen.route) { MyFavouriteContent(nav) }
            composable(NavigationItem.EXPLORE.route) { ExploreContent(nav) }
            composable(menuRoute) { Text("menu of " + it.arguments?.getString("RESTAURANT_ID")) }
        }
    }

    /**
     * Reads the favourites straight from the backend, blocking the test thread; the !! fails the
     * test if the reply has no data.
     */
    private fun favouriteIds() = runBlocking {
        NetworkModule.INSTANCE.provideUserManagementRepo().callFavouriteRestaurantsApi("").data!!.map { it.id }
    }

    @Test
    fun homeShowsTheRestaurantsNearTheSavedPostcodeAndOpensOne() {
        loggedInUser()
        // One row with quantity 2 makes the home's basket button read "Basket 2"; the row is
        // deleted once that label has shown, so it does not stay in the app's database.
        MyApp.appdataBase().cartDao().insertAll(CartItem(menu_id = 1, res_id = 1, quantity = 2, total = 17f))
        showHome()
        waitForText("All Restaurants")
        waitForText("Indian") // the cuisines come with a second call
        compose.onNodeWithText("London, E1 6AN").assertExists()
        waitForText("Basket 2")
        MyApp.appdataBase().cartDao().deleteAllItems()
        // onFirst is used because a restaurant can show both in the popular row and in the list.
        compose.onAllNodesWithText("Golden Dragon").onFirst().assertExists()
        compose.onAllNodesWithText("Currently Closed").onFirst().assertExists()
        compose.onAllNodesWithText("20% off over £25").onFirst().assertExists()
        compose.onAllNodesWithText("Indian • Vegan").onFirst().assertExists()
        // Burger Yard must not appear at all for this postcode, so the count is checked rather
        // than existence.
        compose.onAllNodesWithText("Burger Yard").assertCountEquals(0)

        // Spice of Bengal's card leads to the menu route, whose argument must be "2".
        compose.onAllNodesWithText("Spice of Bengal").onFirst().performScrollTo().performClick()
        waitForRoute(menuRoute)
        assertEquals("2", navController.currentBackStackEntry?.arguments?.getString("RESTAURANT_ID"))
    }

    @Test
    fun aPostcodeWithNoRestaurantsSaysSo() {
        loggedInUser()
        showHome(postcode = "ZZ9 9ZZ")
        waitForText("Restaurant Not Found!")
        assertEquals("Sorry, we do not deliver to this postcode yet", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCuisineOrAMinimumRatingNarrowsTheListUntilReset() {
        loggedInUser()
        showHome()
        waitForText("All Restaurants")
        waitForText("Indian") // the cuisines come with a second call
        // Counts every node with the text, so a restaurant in both the popular row and the list
        // counts twice.
        fun count(name: String) = compose.onAllNodesWithText(name).fetchSemanticsNodes().size
        val golden = count("Golden Dragon")
        // If golden is 2, filtering by Indian leaves 1, because only the list drops Golden Dragon;
        // a second tap on the same chip clears the filter and the count returns to 2.
        compose.onNodeWithText("Indian").performClick()
        compose.waitUntil(5_000) { count("Golden Dragon") == golden - 1 }
        compose.onNodeWithText("Indian").performClick()
        compose.waitUntil(5_000) { count("Golden Dragon") == golden }

        compose.onNodeWithText("Sort and filter").performScrollTo().performClick()
        // The slider starts at its top (5); a user drags down and back up to the step nearest 4 (3.9).
        val slider = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).onFirst()
        slider.performSemanticsAction(SemanticsActions.SetProgress) { it(3.5f) }
        slider.performSemanticsAction(SemanticsActions.SetProgress) { it(4f) }
        // The filter only takes effect when applied, so the wait below starts after this tap.
        compose.onNodeWithText("Apply Filter").performScrollTo().performClick()
        compose.waitUntil(5_000) { count("Golden Dragon") == golden - 1 }

        compose.onNodeWithText("Sort and filter").performScrollTo().performClick()
        // Reset clears the minimum rating, and the count of Golden Dragon returns to its first
        // value.
        compose.onNodeWithText("Reset").performScrollTo().performClick()
        compose.waitUntil(5_000) { count("Golden Dragon") == golden }
    }

    @Test
    fun aSortOrAMaximumDistanceChosenInTheFilterSheetOrdersOrNarrowsTheListUntilReset() {
        // This test uses the full app from the harness, so the bottom bar is present, unlike the
        // graph showHome builds.
        storeUserAndPostcode()
        start()
        waitForText("All Restaurants")
        val names = listOf("Napoli Pizza House", "Spice of Bengal", "Golden Dragon")
        // An absent name gives 0f, which is never greater than the title's y; for example, with
        // the title at 400, a card at 900 is kept and a missing card at 0 is dropped.
        fun y(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().lastOrNull()?.positionInRoot?.y ?: 0f
        // The list's cards are below its title (the popular row's are above it), in the order they are listed.
        fun listed() = names.filter { y(it) > y("All Restaurants") }.sortedBy { y(it) }
        // The floating bottom bar takes the taps at the screen's foot, where scrolling brings the button.
        fun openSheet() = compose.onNodeWithText("Sort and filter").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        fun choose(choice: String) {
            openSheet()
            waitForText(choice)
            compose.onNodeWithText(choice).performScrollTo().performClick()
            compose.onNodeWithText("Apply Filter").performScrollTo().performClick()
        }
        choose("Minimum Order")
        // Sorting by minimum order moves Golden Dragon ahead of Spice of Bengal.
        compose.waitUntil(5_000) { listed() == listOf("Napoli Pizza House", "Golden Dragon", "Spice of Bengal") }
        // Golden Dragon is 1.4 miles from E1 6AN.
        choose("1 mi")
        compose.waitUntil(5_000) { listed() == listOf("Napoli Pizza House", "Spice of Bengal") }

        openSheet()
        waitForText("Reset")
        compose.onNodeWithText("Reset").performScrollTo().performClick()
        // After reset the list returns to its unsorted, unfiltered order: Napoli, Spice, Golden.
        compose.waitUntil(5_000) { listed() == names }
    }

    @Test
    fun allRestaurantsListNarrowsBySearchAndClears() {
        loggedInUser()
        showHome()
        waitForText("All Restaurants")
        waitForText("Indian") // the cuisines come with a second call
        // Index 1 picks the second "See all" link on the home, the one that opens the list route.
        compose.onAllNodesWithText("See all")[1].performScrollTo().performClick()
        waitForRoute(listRoute)
        waitForText("Napoli Pizza House")
        // The screen has a single text field, found by its set-text action.
        compose.onNode(hasSetTextAction()).performTextInput("bengal")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Napoli Pizza House").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Spice of Bengal").assertExists()
        // Clearing first keeps the next input from being appended to "bengal".
        compose.onNodeWithContentDescription("Clear").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("pizza")
        waitForText("Napoli Pizza House")
        compose.onNodeWithContentDescription("Clear").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("sushi")
        // "sushi" matches no restaurant, so the list's empty state appears.
        waitForText("Not Found!")
    }

    @Test
    fun aGuestsFavouriteIsSentOnceTheyLogInThenListedInMyFavouritesAndRemovedThere() {
        loggedInUser()
        // Logging out leaves a guest, so the heart tap below brings the sign-in prompt instead of
        // saving at once.
        preferences.logout()
        showHome()
        waitForText("All Restaurants")
        waitForText("Indian") // the cuisines come with a second call
        // The first heart is the popular row's first card: the most ordered restaurant, Napoli (id 1).
        compose.onAllNodesWithContentDescription("Favourite Image").onFirst().performClick()
        waitForText("Please sign in or create an account")
        compose.onNodeWithText("Enter email address").performTextInput("ada@example.com")
        compose.onNode(hasSetTextAction() and hasText("Password")).performTextInput("secret1")
        compose.onNodeWithText("Login").performScrollTo().performClick()
        // The button's progress indicator keeps compose.waitUntil from running the looper the reply lands on.
        val deadline = System.currentTimeMillis() + 30_000
        // The loop ends only when a user is saved and the backend's favourites are exactly [1].
        // Each pass runs the main looper, advances one frame and sleeps 10 ms. The check fails
        // after 30 s and reports the user id and the last toast.
        while (preferences.loggedInUser == null || favouriteIds() != listOf(1)) {
            check(System.currentTimeMillis() < deadline) {
                "not sent after logging in: user ${preferences.loggedInUser?.id}, toast ${ShadowToast.getTextOfLatestToast()}"
            }
            shadowOf(Looper.getMainLooper()).idle()
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(10)
        }

        // Navigates directly on the UI thread instead of through a visible control.
        compose.runOnUiThread { navController.navigate(NavigationItem.MyFavouriteScreen.route) }
        waitForText("1 restaurants")
        compose.onNodeWithText("Napoli Pizza House").assertExists()
        // The only heart on this screen belongs to Napoli; tapping it removes the favourite from
        // the backend as well as the list.
        compose.onNodeWithContentDescription("Favourite Image").performClick()
        waitForText("Seems like you haven’t added any restaurant in your favourite list.")
        assertEquals(listOf<Int>(), favouriteIds())
    }

    @Test
    fun exploreFindsACuisineToListItsRestaurantsAndListsTheRestaurantsNearYou() {
        loggedInUser()
        showHome()
        waitForText("All Restaurants")
        waitForText("Indian") // the cuisines come with a second call
        compose.runOnUiThread { navController.navigate(NavigationItem.EXPLORE.route) }
        // Typing "ind" filters the cuisines, so Pizza must be gone before Indian is tapped.
        compose.onNode(hasSetTextAction()).performTextInput("ind")
        compose.onAllNodesWithText("Pizza").assertCountEquals(0)
        compose.onNodeWithText("Indian").performClick()
        waitForRoute(listRoute)
        waitForText("Spice of Bengal")
        compose.onAllNodesWithText("Napoli Pizza House").assertCountEquals(0)

        // Popping returns to explore, where the "Near you" tab lists restaurants by distance.
        compose.runOnUiThread { navController.popBackStack() }
        compose.onNodeWithText("Near you").performClick()
        waitForText("Golden Dragon")
        compose.onNodeWithText("Golden Dragon").performClick()
        waitForRoute(menuRoute)
        // Golden Dragon's card opens the menu with id "3".
        assertEquals("3", navController.currentBackStackEntry?.arguments?.getString("RESTAURANT_ID"))
    }

    @Test
    fun searchFindsRestaurantsAndCuisinesByName() {
        startAtHome()
        waitForText("Indian") // the cuisines come with a second call
        compose.onNodeWithContentDescription("Search").performClick()
        // The search route carries two list arguments, so the wait uses its pattern.
        waitForRouteShown(searchRoute)
        compose.onNode(hasSetTextAction()).performTextInput("sushi")
        waitForText("Not Found!")
        compose.onNodeWithContentDescription("Clear").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("pizza")
        waitForText("Napoli Pizza House")
        // Tapping the Pizza cuisine result opens the list route filtered to that cuisine, which
        // leaves Spice of Bengal out.
        compose.onNodeWithText("Pizza").performClick()
        waitForRouteShown(listRoute)
        waitForText("Napoli Pizza House")
        compose.onAllNodesWithText("Spice of Bengal").assertCountEquals(0)

        compose.onNodeWithContentDescription("Back").performClick()
        waitForRouteShown(searchRoute)
        // Replacement, not input, is used because the field may still hold the earlier text after
        // coming back.
        compose.onNode(hasSetTextAction()).performTextReplacement("pizza")
        compose.onNodeWithText("Napoli Pizza House").performClick()
        waitForRouteShown(menuRoute)
    }
}
