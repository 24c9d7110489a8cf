/*
 * Handles a tap on the delivery option in the same way as the collection action. It always raises
 * validateRestaurantOpening, then either selects option 0 with order type "delivery", or fills
 * dialogText and shows the closed-restaurant dialog.
 */
package com.alvarix.ui.menu

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.alvarix.model.Restaurant

class DeliveryOptionAction(
    private val validateRestaurantOpening: MutableState<Boolean>,
    private val enableDelivery: MutableState<Boolean>,
    private val selectOption: MutableIntState,
    private val orderType: MutableState<String>,
    private val restaurant: MutableState<Restaurant?>,
    private val dialogText: MutableState<String>,
    private val showRestaurantCloseDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        validateRestaurantOpening.value = true
        if (enableDelivery.value) {
            selectOption.intValue = 0
            orderType.value = "delivery"
        } else {
            // This writes dialogText, whereas the collection action writes dialogTitle into a
            // separate state; a null restaurant prints as "null".
            dialogText.value =
                "Unfortunately, ${restaurant.value?.restaurant_name} is not providing delivery at the moment"
            showRestaurantCloseDialog.value = true
        }
    }
}
