/*
 * Reacts to an action on a reservation card by writing shared UI state. The selected reservation
 * is always recorded first. "cancel", in any letter case, raises the cancel dialog flag and fills
 * bookingId and restaurantName, while "book_again" raises openRebookTable. Any other action string
 * changes only the selection.
 */
package com.alvarix.ui.booking_history

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.alvarix.model.Reservation
import com.alvarix.ui.common_widget.toNonNullString

internal class BookingHistoryTabReservationResult(
    private  val order: Reservation,
    private val selectedReservation: MutableState<Reservation?>,
    private val showCancelBookingDialog: MutableState<Boolean>,
    private val bookingId: MutableState<String>,
    private val restaurantName: MutableState<String>,
    private val openRebookTable: MutableState<Boolean>
): (Reservation, String) -> Unit {
    override fun invoke(
        reservation: Reservation,
        action: String
    ) {
        var selectedReservationVar by selectedReservation
        selectedReservationVar = reservation
        var showCancelBookingDialogVar by showCancelBookingDialog
        if (action.equals("cancel", ignoreCase = true)) {
            showCancelBookingDialogVar = true
            var bookingIdVar by bookingId
            // The booking id and restaurant name come from the order this callback was built with,
            // not from the reservation argument.
            bookingIdVar = order.id.toString()
            var restaurantNameVar by restaurantName
            val restaurantA = order.restaurant
            restaurantNameVar = toNonNullString(restaurantA?.restaurant_name)
        } else if (action.equals("book_again", ignoreCase = true)) {
            var openRebookTableVar by openRebookTable
            openRebookTableVar = true
        }
    }
}
