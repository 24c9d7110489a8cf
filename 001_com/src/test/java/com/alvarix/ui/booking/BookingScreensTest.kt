/*
 * Runs the table-booking sheet and the reservations screen in a small navigation graph, and calls
 * the booking repository directly to check the rules the backend enforces. Before each test a user
 * is signed in and the site settings are saved. A "start" route then hosts TableBookingPage1 for
 * restaurant 1 with a ten-guest limit, alongside the success and history destinations. One test
 * walks contact, date and slot, guests and note, preview and confirmation, then reads the stored
 * booking. Another seeds bookings and cancels one, and the last books and pays through the
 * repository.
 */
package com.alvarix.ui.booking

import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvarix.ScreenTest
import com.alvarix.di.NetworkModule
import com.alvarix.utils.Status
import com.alvarix.model.User
import com.alvarix.ui.app_navigation.BookingHistoryContent
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.app_navigation.ReservationConfirmSuccessContent
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/**
 * Booking a table (the sheet as the restaurant menu opens it) and the reservations screen, run as AppNavHost joins
 * them. The screen is a phone's, so the booking sheets show whole.
 */
@Config(qualifiers = "w411dp-h891dp")
@OptIn(ExperimentalMaterial3Api::class)
@RunWith(AndroidJUnit4::class)
class BookingScreensTest : ScreenTest() {
    /**
     * Set in openRoutes, which runs before each test, and read by every test and by booking().
     */
    private lateinit var user: User

    @Before
    fun openRoutes() {
        user = loggedInUser()
        // The settings as the splash keeps them.
        preferences.saveSiteSettings(runBlocking { NetworkModule.INSTANCE.provideUserManagementRepo().getSiteSetting() }.data)
        // "start" is a route local to this graph and hosts the sheet exactly as the menu would
        // open it.
        show("start") { nav ->
            composable("start") {
                // As the restaurant menu calls it for restaurant 1 (at most 10 guests).
                TableBookingPage1(
                    navController = nav,
                    baseViewModel = baseViewModel,
                    restaurantId = "1",
                    restaurantName = "Napoli Pizza House",
                    firstname = user.first_name,
                    username = user.username,
                    mobileNumber = user.phone_number,
                    guest = 10
                )
            }
            composable(NavigationItem.HOMEPAGE.route) {}
            composable(
                NavigationItem.RESERVATION_CONFIRM_SUCCESS.route + "/{restaurantName}/{guest}",
                arguments = listOf(
                    navArgument("restaurantName") { type = NavType.StringType },
                    navArgument("guest") { type = NavType.StringType },
                )
            ) { ReservationConfirmSuccessContent(navController = nav) }
            composable(NavigationItem.BOOKING_HISTORY.route) { BookingHistoryContent(navController = nav) }
        }
    }

    /**
     * Where several nodes show the same text, the last one in the tree is tapped.
     */
    private fun tap(text: String) = compose.onAllNodesWithText(text).onLast().performClick()

    private fun pickDate(date: LocalDate) {
        compose.onNodeWithContentDescription("Trailing Icon").performClick()
        // The trailing icon is expected to open a platform DatePickerDialog, which is taken as the
        // latest dialog shown.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        compose.runOnUiThread {
            // DatePicker months count from zero, so June (monthValue 6) is passed as 5.
            picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        compose.waitForIdle()
    }

    private fun waitForToast(text: String) = compose.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun aTableIsBookedWithContactDateTimeGuestsAndNoteAndTheConfirmationShowsIt() {
        // The restaurant takes bookings without a deposit (a deposit goes to Stripe, which can't be reached here).
        backend.find("restaurants", "id", "1").addProperty("booking_payment", "none")
        waitForText("Reserve a table")
        // The name field starts filled with the user's first name; it is cleared so Continue must
        // show the empty-name error.
        compose.onNodeWithText(user.first_name!!).performTextClearance()
        tap("Continue")
        waitForText("Please enter name")
        compose.onNodeWithText("Enter your name").performTextInput("Ada Lane")
        tap("Continue")

        // Slots are published for three days: a later date has none.
        waitForText("Select date")
        // Five days ahead lies beyond the published slots, so the list must come back empty.
        pickDate(LocalDate.now().plusDays(5))
        waitForText("No data available")
        // The screen asks for a date's slots twice (its effect is keyed on the flag it clears), and it takes whichever
        // answer comes first after a pick: the second answer for this date is let land before the next pick.
        val settled = System.currentTimeMillis() + 1_000
        waitUntilShown { System.currentTimeMillis() > settled }
        val tomorrow = LocalDate.now().plusDays(1)
        pickDate(tomorrow)
        waitForText("07:00 PM")
        tap("07:00 PM")
        tap("Continue")

        waitForText("No of guests")
        // Nine taps from the starting count reach 10, the limit passed as guest. The tenth tap is
        // refused with a toast.
        repeat(9) { compose.onNodeWithContentDescription("Add guest").performClick() }
        compose.onNodeWithText("10").assertExists()
        compose.onNodeWithContentDescription("Add guest").performClick()
        waitForToast("You can only select maximum 10 guests.")
        // Six removals from 10 leave 4, which the screen shows padded as "04".
        repeat(6) { compose.onNodeWithContentDescription("Remove guest").performClick() }
        compose.onNodeWithText("04").assertExists()
        val note = compose.onNodeWithText("Any special requests or notes for the restaurant")
        // 301 characters is one over the 300 limit. The stored instruction is exactly "Window seat
        // please", so the rejected text is not kept.
        note.performTextInput("x".repeat(301))
        waitForToast("You can only enter a maximum of 300 characters.")
        note.performTextInput("Window seat please")
        tap("Continue")

        waitForText("Booking preview")
        compose.onNodeWithText("Evening | 07:00 PM").assertExists()
        // The contact edited from the preview: an empty name keeps the sheet open with its error.
        val nameFields = hasSetTextAction() and hasText("Ada Lane")
        // Counts the fields showing the name before the edit sheet opens. Opening it adds one such
        // field and closing it removes one, and both waits below rely on that count.
        val fieldsShown = compose.onAllNodes(nameFields).fetchSemanticsNodes().size
        compose.onAllNodesWithText("Edit").onLast().performScrollTo().performClick()
        waitUntilShown { compose.onAllNodes(nameFields).fetchSemanticsNodes().size == fieldsShown + 1 }
        compose.onAllNodes(nameFields).onLast().performTextClearance()
        tap("Continue")
        waitForText("Please enter name")
        compose.onNodeWithText("Enter your name").performTextInput("Ada Lane")
        tap("Continue")
        waitUntilShown { compose.onAllNodes(nameFields).fetchSemanticsNodes().size == fieldsShown }
        compose.onNodeWithText("Confirm").performScrollTo().performClick()
        waitForText("Reservation Sent")
        compose.onNodeWithText("4 People", substring = true).assertExists()
        compose.onNodeWithText("Napoli Pizza House", substring = true).assertExists()

        // Exactly one booking must have been stored. Its status is Pending because this restaurant
        // takes no deposit.
        val booking = backend.table("bookings").single() as JsonObject
        assertEquals("Pending", booking.get("status").asString)
        assertEquals(user.id, booking.get("customer_id").asInt)
        // LocalDate.toString gives the ISO form, for example 2025-03-14, which is how booking_date
        // is stored.
        assertEquals(listOf("4", tomorrow.toString(), "07:00 PM", "Window seat please", "Ada Lane"),
            listOf("guest_count", "booking_date", "booking_time", "booking_instruction", "customer_name").map { booking.get(it).asString })
    }

    /** A booking of the user as the booking calls store it. */
    private fun booking(restaurantId: Int, date: LocalDate, status: String) {
        // nextId supplies the id for a row added straight to the bookings table, bypassing the
        // booking calls.
        val id = backend.nextId("bookings")
        backend.table("bookings").add(JsonParser.parseString(
            """{"id":$id,"customer_id":${user.id},"restaurant_id":$restaurantId,"customer_name":"Ada Lane",
            "booking_email":"ada@example.com","booking_phone":"07700900001","guest_count":"2","booking_instruction":"",
            "booking_date":"$date","booking_time":"07:00 PM","booking_amount":10.0,"status":"$status"}"""
        ))
    }

    @Test
    fun upcomingAndPreviousReservationsShowAndOneIsCancelledWithAReason() {
        // Bookings are seeded for restaurants 2, 3 and 4: two upcoming, one Pending and one
        // Processing, and one past Completed.
        booking(2, LocalDate.now().plusDays(2), "Pending")
        booking(3, LocalDate.now().minusDays(3), "Completed")
        booking(4, LocalDate.now().plusDays(1), "Processing")
        compose.runOnUiThread { navController.navigate(NavigationItem.BOOKING_HISTORY.route) }
        waitForText("Spice of Bengal")
        // A booking whose deposit was never paid is no reservation.
        compose.onNodeWithText("Burger Yard").assertDoesNotExist()

        tap("Cancel")
        waitForText("Cancellation reason")
        tap("Submit")
        waitForText("Please enter cancellation reason")
        compose.onNodeWithText("Type here").performTextInput("Plans changed")
        tap("Submit")
        // Once the Pending booking is cancelled, the upcoming list is empty, since the Processing
        // booking is not shown there.
        waitForText("Seems like you don't have any upcoming reservations.")
        // The cancelled row is found by its restaurant id, and must hold status "Cancel" together
        // with the typed reason.
        val cancelled = backend.find("bookings", "restaurant_id", "2")
        assertEquals(listOf("Cancel", "Plans changed"), listOf(cancelled.get("status").asString, cancelled.get("cancel_reason").asString))

        tap("Previous")
        waitForText("Golden Dragon")
        compose.onNodeWithText("Spice of Bengal").assertExists()
    }

    @Test
    fun theReplacementChecksGuestsAndSlotsAndWantsTheDepositBeforeConfirming() = runBlocking {
        val repo = NetworkModule.INSTANCE.provideUserManagementRepo()
        val tomorrow = LocalDate.now().plusDays(1).toString()
        fun book(guests: String, time: String) = runBlocking {
            repo.callBookTable("${user.id}", "1", "", "Ada Lane", guests, "ada@example.com", "07700900001", "", tomorrow, time, "Processing")
        }
        // Eleven guests is one over restaurant 1's limit of 10.
        assertEquals("You can only select maximum 10 guests.", book("11", "07:00 PM").message)
        // No slot is published at 03:00 AM, so this request is refused.
        assertEquals("Timeslots not available, Please select another date", book("2", "03:00 AM").message)

        val booked = book("2", "07:00 PM")
        assertEquals(Status.SUCCESS, booked.status)
        val id = "${booked.data!!.id}"
        // Restaurant 1 takes 5.00 a guest.
        fun update(txn: String, amount: String) = runBlocking {
            repo.updateBooking(id, "", txn, amount, "${user.id}", "1", "Ada Lane", "2", "ada@example.com", "07700900001", "", tomorrow, "07:00 PM")
        }
        // An update without a transaction id fails outright.
        assertEquals(Status.ERROR, update("", "10.00").status)
        // Two guests at 5.00 each come to 10.00, so a payment of 5.00 is refused. The correct
        // amount moves the booking from Processing to Pending.
        assertEquals("The amount paid does not match the booking amount", update("pi_1", "5.00").message)
        assertEquals("Pending", update("pi_1", "10.00").data!!.status)
    }
}
