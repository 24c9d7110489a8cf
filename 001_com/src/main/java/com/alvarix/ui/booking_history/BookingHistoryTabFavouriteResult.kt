/*
 * Handles a favourite toggle from a booking card by writing shared state and then calling
 * updateFavouriteView. isResFavourite is set to the opposite of the received flag before any
 * check, so true becomes false. The id is stored and the update is called only when the id's text
 * form is non-empty. The update receives the state holders themselves, already written.
 */
package com.alvarix.ui.booking_history

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.alvarix.base.BaseViewModel
import com.alvarix.model.Restaurant

internal class BookingHistoryTabFavouriteResult(
    private val isResFavourite: MutableState<Boolean>,
    private val selectedRestaurantId: MutableState<String>,
    private val baseViewModel: BaseViewModel,
    private  val isCallFavouriteApi: MutableState<Boolean>
): (Restaurant, Boolean) -> Unit {
    override fun invoke(
        restaurant: Restaurant,
        isAddedToFevourite: Boolean
    ) {
        var isResFavouriteTmp by isResFavourite
        isResFavouriteTmp = !isAddedToFevourite
        if (restaurant.id.toString() != "") {

            var selectedRestaurantIdTmp by selectedRestaurantId
            selectedRestaurantIdTmp = restaurant.id.toString()

            updateFavouriteView(
                baseViewModel,
                selectedRestaurantId,
                isResFavourite,
                isCallFavouriteApi
            )
        }
    }
}
