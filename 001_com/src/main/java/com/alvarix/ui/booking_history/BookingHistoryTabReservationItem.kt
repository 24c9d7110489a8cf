/*
 * Renders one entry of a lazy reservation list as a white card with 20 dp rounded corners and a
 * soft shadow. The item at the given index is cast to Reservation. The card body is a
 * BookingHistoryTabCardContent built from that reservation plus the screen's shared state holders,
 * wrapped with composableLambda. Every MutableState passed in is shared with the content and its
 * callbacks, so their writes are visible to every other holder of the same state.
 */
package com.alvarix.ui.booking_history

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import com.alvarix.base.BaseViewModel
import com.alvarix.model.Reservation
import com.alvarix.model.Restaurant
import com.alvarix.ui.theme.Black
import com.alvarix.ui.theme.White
import w4.o_2

class BookingHistoryTabReservationItem(
    private  val items: List<Any?>,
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
): (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        `$this$items`: LazyItemScope,
        index: Int,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        var `$dirty` = `$changed`
        // A zero in bits 1–2 means the caller sent no information about the item scope. In that
        // case the composer is asked directly: 4 marks it changed and 2 marks it unchanged.
        if (`$changed` and 6 == 0) {
            `$dirty` = `$changed` or if (`$composer`.changed(`$this$items`)
            ) 4 else 2
        }
        // The same check is made for index in bits 4–5, where 32 marks it changed and 16 marks it
        // unchanged.
        if (`$changed` and 0x30 == 0) {
            `$dirty` = `$dirty` or if (`$composer`.changed(index)
            ) 32 else 16
        }
        // Skip only when the inputs are unchanged and the composer allows skipping
        if (`$dirty` and 0x93 xor 146 != 0 || !`$composer`.skipping
        ) {
            // Every item must be a Reservation, or this cast throws ClassCastException.
            val order = items[index] as Reservation
            // Card elevation is zero in every state, so the visible depth comes only from the
            // shadow modifier. The null argument leaves the card without a border.
            Card(
                Modifier
                    .padding(vertical = 6.dp)
                    .fillMaxWidth()
                    .shadow(
                        elevation = 2.dp,
                        shape = RoundedCornerShape(20.dp),
                        spotColor = Black.copy(alpha = 0.3f)
                    ),
                RoundedCornerShape(20.dp),
                CardDefaults.cardColors(
                    containerColor = White
                ),
                CardDefaults.cardElevation(0.dp, 0.dp, 0.dp, 0.dp),
                null,
                composableLambda(
                    `$composer`,
                    -57090388,
                    true,
                    BookingHistoryTabCardContent(
                        order,
                        modifier,
                        navController,
                        listOfFavRestaurants,
                        `$$dirty`,
                        previousClicked,
                        selectedReservation,
                        showCancelBookingDialog,
                        bookingId,
                        restaurantName,
                        openRebookTable,
                        isResFavourite,
                        selectedRestaurantId,
                        baseViewModel,
                        isCallFavouriteApi
                    )
                ),
                `$composer`,
                196608,
                16
            )
        } else {
            // Keeps the card from the previous composition unchanged.
            `$composer`.skipToGroupEnd()
        }
    }
}
