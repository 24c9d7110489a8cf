/*
 * Toggles the restaurant's favourite flag between 0 and 1, then sets either the favourite API
 * request flag or the login dialog flag, based on the stored logged-in user.
 */
package com.alvarix.ui.menu

import com.alvarix.utils.MyPreferences
import u0.MutableStateHolder

private class ToggleFavouriteFromSearchAction(
    private val myPreferences: MyPreferences,
    private val restaurantDelegate: MutableStateHolder,
    private val callFavouriteApiDelegate: MutableStateHolder,
    private val showLoginDialogDelegate: MutableStateHolder,
) : () -> Unit {
    override fun invoke() {
        val restaurant = restaurantOf(restaurantDelegate)
        val data = restaurant
        // 0 becomes 1, and 1 or any other non-zero value becomes 0. The flip happens before the
        // login check, so it applies to guests as well.
        data.is_favourite = if (data.is_favourite == 0) 1 else 0
        // Guests are asked to log in instead of calling the favourite API.
        if (myPreferences.getLoggedInUser() != null) {
            setCallFavouriteApi(callFavouriteApiDelegate, true)
        } else {
            setShowLoginDialog(showLoginDialogDelegate, true)
        }
    }
}
