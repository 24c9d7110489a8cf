/*
 * Click handler for the favourite toggle. For a logged-in user it flips is_favourite in place on
 * the current restaurant, so 0 becomes 1 and any other value becomes 0. It then raises
 * executeFavCallState for other code to act on. Without a logged-in user it raises both the
 * login-dialog flag and isFavouriteClickState.
 */
package com.alvarix.ui.menu

import androidx.compose.runtime.MutableState
import com.alvarix.model.Restaurant
import com.alvarix.utils.MyPreferences

internal class FavouriteClickAction(
    private val myPreferences: MyPreferences,
    private val restaurantState: MutableState<Restaurant>,
    private val executeFavCallState: MutableState<Boolean>,
    private val showLoginDialogState: MutableState<Boolean>,
    private val isFavouriteClickState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (myPreferences.loggedInUser != null) {
            restaurantState.value.is_favourite =
                if (restaurantState.value.is_favourite == 0) 1 else 0
            executeFavCallState.value = true
        } else {
            showLoginDialogState.value = true
            isFavouriteClickState.value = true
        }
    }
}
