/*
 * Handles a tap on the delivery choice. It either switches the cart's order type to "delivery",
 * or, when delivery is disabled, fills a message and raises the closed-restaurant dialog. It
 * mirrors OnCollectionClick with the two selection flags swapped. A successful switch sets the
 * checkout-message and offer-check flags to true.
 */
package com.alvarix.ui.online_basket

import com.alvarix.model.Restaurant
import com.alvarix.ui.booking.BookingComposeUtils
import kotlin.jvm.internal.Lambda
import u0.e1_2

internal class OnDeliveryClick(
    private val viewModel: CartViewModel,
    private val fetchCheckoutMessageDelegate: e1_2<Boolean>,
    private val fetchOfferCheckDelegate: e1_2<Boolean>,
    private val restaurantCloseMessageDelegate: e1_2<String>,
    private val showRestaurantIsClosedDialogDelegate: e1_2<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // A tap while delivery is already selected does nothing, so the fetch flags are not raised
        // again.
        if (!viewModel.deliveryClicked.value) {
            // This is set before enableDelivery is checked, so both branches raise it.
            viewModel.validateRestaurantOpening.value = true
            if (viewModel.enableDelivery.value) {
                // Clearing collectionClicked keeps the two choices exclusive. OrderTypeCard
                // matches this "delivery" value to pick ic_motor.
                viewModel.deliveryClicked.value = true
                viewModel.collectionClicked.value = false
                viewModel.orderType.value = "delivery"
                setFetchCheckoutMessage(fetchCheckoutMessageDelegate, true)
                setFetchOfferCheck(fetchOfferCheckDelegate, true)
            } else {
                // The restaurant value is cast to Restaurant, so a null or different value throws
                // here.
                setRestaurantCloseMessage(
                    restaurantCloseMessageDelegate,
                    "Unfortunately, ${
                        (BookingComposeUtils.getRestaurantValue(
                            viewModel
                        ) as Restaurant).restaurant_name
                    } is not providing delivery at the moment"
                )
                setShowRestaurantIsClosedDialog(showRestaurantIsClosedDialogDelegate, true)
            }
        }
    }
}
