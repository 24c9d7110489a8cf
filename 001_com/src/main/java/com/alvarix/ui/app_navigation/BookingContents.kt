/*
 * Two route bodies for the booking flow. Each reads what it needs from the arguments of the back
 * stack entry being composed, calls requestFullScreen(false) and then draws its screen with the
 * host's NavHostController.
 */
package com.alvarix.ui.app_navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.alvarix.ui.booking_history.BookingHistoryTab
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.dine_in.ReservationConfirmPage

/** The arguments of the back stack entry whose destination is being composed. */
@Composable
private fun bookingRouteArguments(): Bundle? = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments

/** RESERVATION_CONFIRM_SUCCESS/{restaurantName}/{guest}: both read as strings (AppNavHostRoute20). */
@Composable
fun ReservationConfirmSuccessContent(navController: NavHostController) {
    // The arguments are null when the composition's store owner is not a NavBackStackEntry, and
    // then both names reach the page as null.
    val arguments = bookingRouteArguments()
    val restaurantName = arguments?.getString("restaurantName")
    val guest = arguments?.getString("guest")
    requestFullScreen(false)
    ReservationConfirmPage(navController, resName = restaurantName, guest = guest)
}

/** BOOKING_HISTORY: no arguments (BookingHistoryComposable). */
@Composable
fun BookingHistoryContent(navController: NavHostController) {
    requestFullScreen(false)
    BookingHistoryTab(navController = navController)
}
