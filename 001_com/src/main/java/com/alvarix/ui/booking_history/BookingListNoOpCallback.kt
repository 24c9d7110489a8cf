/*
 * A (Restaurant, Boolean) callback that ignores both arguments and does nothing.
 */
package com.alvarix.ui.booking_history

import com.alvarix.model.Restaurant

internal object BookingListNoOpCallback : (Restaurant, Boolean) -> Unit {
    override fun invoke(
        restaurant: Restaurant,
        action: Boolean
    ) {
    }
}
