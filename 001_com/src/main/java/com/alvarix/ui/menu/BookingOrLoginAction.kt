/*
 * Decides what a booking tap opens: with a logged-in user it shows the booking sheet; otherwise it
 * clears isFavouriteClick and shows the login dialog.
 */
package com.alvarix.ui.menu

import androidx.compose.runtime.MutableState
import com.alvarix.utils.MyPreferences

class BookingOrLoginAction(
    private val myPreferences: MyPreferences,
    private val showBookingSheet: MutableState<Boolean>,
    private val isFavouriteClick: MutableState<Boolean>,
    private val showLoginDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        if (myPreferences.loggedInUser != null) {
            showBookingSheet.value = true
        } else {
            // False here, while ToggleFavouriteAction sets it true, so the shared login dialog can
            // tell which action raised it.
            isFavouriteClick.value = false
            showLoginDialog.value = true
        }
    }
}
