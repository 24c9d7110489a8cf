package com.alvarix.ui.dine_in

import android.Manifest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvarix.ScreenTest
import com.alvarix.base.MyApp
import com.alvarix.ui.app_navigation.NavigationItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 33: start dine-in from the home's camera icon with a table code, pick floor, a free table and guests, confirm; then the menu's search (job 34). */
@RunWith(AndroidJUnit4::class)
class DineInPageTest : ScreenTest() {

    /** Waits in real time (the app's calls answer on other threads) until the latest toast reads [text]. */
    private fun toast(text: String) {
        var polls = 0
        while (ShadowToast.getTextOfLatestToast() != text && polls++ < 200) {
            Thread.sleep(50)
            compose.waitForIdle()
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast())
    }

    private fun tap(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun tableCodeLeadsToConfirmedTable() {
        val app = startAtHome()
        shadowOf(app.application).grantPermissions(Manifest.permission.CAMERA)
        // By its click action: a touch can land on the home's loader while the restaurants still load.
        compose.onNodeWithContentDescription("Scan qr").performSemanticsAction(SemanticsActions.OnClick)
        waitForRouteShown(NavigationItem.DINEINPAGE.route + "/{PageType}")
        waitForText("Submit")

        compose.onNodeWithText("Submit").performClick()
        toast("Please enter code")
        compose.onNode(hasSetTextAction()).performTextInput("NOPE")
        compose.onNodeWithText("Submit").performClick()
        toast("Invalid code")

        compose.onNode(hasSetTextAction()).performTextReplacement("TBL-OLIVE")
        compose.onNodeWithText("Submit").performClick()
        waitForText("The Olive Tree")
        compose.onNodeWithText("Continue with table reservation", ignoreCase = true).performClick()
        waitForText("Select Table")
        compose.onNodeWithText("Select Table").performClick()
        toast("Please select table")

        // T2 is taken: the ground floor offers T1 and T3; the first floor F1 and F2. (Tapped by their click
        // actions: the sheet may still be settling, and a touch by position can miss.)
        // Each of the EPOS calls after the tables (settings, payments, customer) lays the floors out again, which
        // clears a choice made meanwhile; the customer comes last.
        waitUntilShown(30_000) { MyApp.ourInstance.eposCustomer != null }
        tap("First Floor")
        waitForText("F2")
        tap("F2")
        tap("Select Table")
        waitForText("How many persons")
        tap("Confirm")

        waitForText("Table Confirmed!")
        compose.onNodeWithText("The Olive Tree, F2", substring = true).assertExists()
        compose.onNodeWithText("1 People", substring = true).assertExists()
        assertEquals(NavigationItem.DienInConfirmScreen.route + "/{dienInRestaurantModel}", routeShown())

        // Job 34: an item added from the menu's search goes into the basket named and priced as the product.
        tap("Explore Menu")
        compose.mainClock.autoAdvance = false
        waitForText("Garlic Bread")
        compose.onNodeWithContentDescription("Search").performClick()
        waitForText("Search Menu")
        compose.onNode(hasSetTextAction()).performTextInput("bur")
        waitUntilShown { compose.onAllNodesWithText("Garlic Bread").fetchSemanticsNodes().isEmpty() }
        tap("Add")
        waitForText("Confirm")
        tap("Confirm")
        waitUntilShown { MyApp.ourInstance.myPreferences.selectedOrderItemList.size == 1 }
        compose.onNodeWithContentDescription("Back").performClick()
        waitForText("View Basket")
        tap("View Basket")
        waitUntilShown { compose.onAllNodesWithText("Garlic Bread").fetchSemanticsNodes().isEmpty() }
        waitForText("£10.50")
        compose.onNodeWithText("Beef Burger").assertExists()
    }
}
