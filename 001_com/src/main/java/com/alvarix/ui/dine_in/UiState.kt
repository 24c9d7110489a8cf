/*
 * Results the dine-in screen reacts to: tables loaded, or a code scan that yields a restaurant or
 * an error message.
 */
package com.alvarix.ui.dine_in

import com.alvarix.model.DienInRestaurantModel

sealed class UiState {
    object OnSuccessGetTable : UiState()
    data class OnSuccessCodeScan(val restaurantModel: DienInRestaurantModel) : UiState()
    data class OnErrorCodeScan(val message: String) : UiState()
}
