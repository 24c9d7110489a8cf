/*
 * Decides whether to open the cart checkout route. A logged-in user whose order passes
 * isValidOrder is sent to checkout if an offer check result is already held; otherwise
 * fetchOfferCheck is raised. A user with no stored login gets the login dialog instead.
 */
package com.alvarix.ui.online_basket

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.utils.MyPreferences

class LoginCheckCoroutine(
    private val preferences: MyPreferences,
    private val viewModel: CartViewModel,
    private val navController: NavController?,
    private val context: Context,
    private val currency: String,
    private val restaurantCloseMessage: MutableState<String>,
    private val showRestaurantIsClosedDialog: MutableState<Boolean>,
    private val showFreeProductDialog: MutableState<Boolean>,
    private val fetchOfferCheck: MutableState<Boolean>,
    private val showLoginDialog: MutableState<Boolean>
) {
    fun run() {
        if (preferences.getLoggedInUser() != null) {
            // isValidOrder receives the close message and both dialog states. When it returns
            // false, this method changes nothing else.
            if (isValidOrder(
                    viewModel,
                    context,
                    currency,
                    restaurantCloseMessage,
                    showRestaurantIsClosedDialog,
                    showFreeProductDialog
                )
            ) {
                // A null offerCheckOrder sets fetchOfferCheck instead of navigating. A null
                // navController skips navigation silently.
                if (viewModel.offerCheckOrder.value != null) {
                    navController?.navigate(NavigationItem.CARTCHECKOUT.route)
                } else {
                    fetchOfferCheck.value = true
                }
            }
            // This return means a logged-in user never reaches the login dialog, whatever
            // validation decided.
            return
        }
        showLoginDialog.value = true
        // fetchOfferCheck is cleared, so a true value left from an earlier run does not stay set
        // for a logged-out user.
        fetchOfferCheck.value = false
    }
}
