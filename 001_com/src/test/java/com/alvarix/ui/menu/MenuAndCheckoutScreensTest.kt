package com.alvarix.ui.menu

import androidx.compose.ui.test.onAllNodesWithText
import androidx.navigation.compose.composable
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvarix.ScreenTest
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.app_navigation.ReviewContent
import com.google.gson.JsonObject
import org.junit.Test
import org.junit.runner.RunWith

/** The restaurant's reviews through their route, as AppNavHost registers it, against the backend replacement. */
@RunWith(AndroidJUnit4::class)
class MenuAndCheckoutScreensTest : ScreenTest() {
    private val reviewRoute = NavigationItem.ReviewScreen.route + "/{RESTAURANT}"

    @Test
    fun reviewsOfTheRestaurantAreListed() {
        val review = JsonObject()
        review.addProperty("restaurant_id", 1)
        review.addProperty("rating", 4.5)
        review.addProperty("message", "Crisp base, generous toppings")
        review.addProperty("first_name", "Sam")
        backend.table("reviews").add(review)
        show("start") { nav ->
            composable("start") {}
            composable(reviewRoute) { ReviewContent(nav) }
        }
        compose.runOnIdle {
            navController.navigate(NavigationItem.ReviewScreen.route + "/" + android.net.Uri.encode("{\"id\":1,\"restaurant_name\":\"Napoli Pizza House\"}"))
        }
        waitForText("Crisp base, generous toppings", timeoutMillis = 30_000)
        compose.onAllNodesWithText("Sam", substring = true).fetchSemanticsNodes()
    }
}
