/*
 * Turns the login check into a no-argument callback. Each call launches a coroutine in the given
 * scope, which builds a fresh LoginCheckCoroutine from the stored values and runs it. The dialog
 * and flag states are passed by reference, so writes made during the check reach every composable
 * reading them. Nothing else carries over between calls.
 */
package com.alvarix.ui.online_basket

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.alvarix.utils.MyPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoginCheckLauncher(
    private val scope: CoroutineScope,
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
) : () -> Unit {
    override fun invoke() {
        // With no dispatcher given, the check runs in the scope's own context.
        scope.launch {
            // invokeOnCompletion runs the handler when the job ends, whether it completes, is
            // cancelled or fails. The handler receives null when the job completes normally.
            LoginCheckCoroutine(
                preferences = preferences,
                viewModel = viewModel,
                navController = navController,
                context = context,
                currency = currency,
                restaurantCloseMessage = restaurantCloseMessage,
                showRestaurantIsClosedDialog = showRestaurantIsClosedDialog,
                showFreeProductDialog = showFreeProductDialog,
                fetchOfferCheck = fetchOfferCheck,
                showLoginDialog = showLoginDialog
            ).run()
        }.invokeOnCompletion(LoginCheckErrorHandler)
    }
}
