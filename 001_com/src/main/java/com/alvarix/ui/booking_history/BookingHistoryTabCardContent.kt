/*
 * Supplies the body of one reservation card. When recomposition is needed it calls BookingList
 * with the order, the current previousClicked value and two callbacks.
 * BookingHistoryTabReservationResult handles card actions and BookingHistoryTabFavouriteResult
 * handles favourite toggles, and both write into the MutableState holders passed down from the
 * list item. Otherwise the composer skips the whole group.
 */
package com.alvarix.ui.booking_history

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import com.alvarix.base.BaseViewModel
import com.alvarix.model.Reservation
import com.alvarix.model.Restaurant
import w4.o_2

internal class BookingHistoryTabCardContent(
    private  val order: Reservation,
    private  val modifier: Modifier,
    private  val navController: o_2?,
    private  val listOfFavRestaurants: SnapshotStateList<Restaurant>,
    private  val `$$dirty`: Int,
    private val previousClicked: MutableState<Boolean>,
    private val selectedReservation: MutableState<Reservation?>,
    private val showCancelBookingDialog: MutableState<Boolean>,
    private val bookingId: MutableState<String>,
    private val restaurantName: MutableState<String>,
    private val openRebookTable: MutableState<Boolean>,
    private val isResFavourite: MutableState<Boolean>,
    private val selectedRestaurantId: MutableState<String>,
    private val baseViewModel: BaseViewModel,
    private  val isCallFavouriteApi: MutableState<Boolean>
): (ColumnScope, Composer, Int) -> Unit {
    /**
     * Infix and/xor bind tighter than !=, so the test is ((changed and 0x51) xor 16) != 0. A value
     * of 16 gives 0 and may skip, while 17 gives 1 and always renders.
     */
    override fun invoke(
        `$this$Card`: ColumnScope,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        // Skip only when the inputs are unchanged and the composer allows skipping
        if (`$changed` and 0x51 xor 16 != 0 || !`$composer`.skipping
        ) { 
            // The flags move bits 1–3 of the outer dirty mask into bits 4–6 and add 0x1008. For
            // example, a dirty value of 6 gives 6 shl 3 = 48, and 48 and 0x70 = 48, so the result
            // is 0x1038. previousClicked is read here, during composition, so changes to it
            // recompose this content.
            BookingList(
                order,
                modifier,
                previousClicked.value,
                navController,
                listOfFavRestaurants,
                BookingHistoryTabReservationResult(
                    order,
                    selectedReservation, showCancelBookingDialog,
                    bookingId,
                    restaurantName,
                    openRebookTable),BookingHistoryTabFavouriteResult(
                    isResFavourite,
                    selectedRestaurantId,
                    baseViewModel,
                    isCallFavouriteApi
                ),
                `$composer`,
                0x1008 or (`$$dirty` shl 3 and 0x70),
                0
            )
        } else {
            // Leaves the previously emitted card body in place.
            `$composer`.skipToGroupEnd()
        }
    }
}
