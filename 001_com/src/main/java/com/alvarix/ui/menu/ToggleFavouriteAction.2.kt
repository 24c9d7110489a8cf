/*
 * Toggles a restaurant's favourite mark for a logged-in user and raises executeFavCall; otherwise
 * it opens the login dialog with isFavouriteClick set to true.
 */
package com.alvarix.ui.menu

import androidx.compose.runtime.MutableState
import com.alvarix.model.Restaurant
import com.alvarix.utils.MyPreferences

class ToggleFavouriteAction(
    private val myPreferences: MyPreferences,
    private val restaurant: MutableState<Restaurant?>,
    private val executeFavCall: MutableState<Boolean>,
    private val showLoginDialog: MutableState<Boolean>,
    private val isFavouriteClick: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        if (myPreferences.loggedInUser != null) {
            // 0 becomes 1 and any other value becomes 0, so 1 gives 0 and 2 also gives 0. The
            // Restaurant object is changed in place while restaurant.value is not reassigned, and
            // a null restaurant throws here.
            restaurant.value!!.is_favourite =
                if (restaurant.value!!.is_favourite == 0) 1 else 0
            executeFavCall.value = true
        } else {
            showLoginDialog.value = true
            isFavouriteClick.value = true
        }
    }
}
