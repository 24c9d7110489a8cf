/*
 * Pushes new cart totals into UI state. The item count is always written. A positive total also
 * sets the view model's subtotal and, for a logged-in user, raises fetchOfferCheck before
 * requesting an offer check.
 */
package com.alvarix.ui.online_basket

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.alvarix.base.BaseViewModel
import com.alvarix.utils.MyPreferences

object ApplyCartTotals {
    @JvmStatic
    fun user(
        totalItems: Int,
        total: Float,
        viewModel: CartViewModel,
        user: MyPreferences,
        baseViewModel: BaseViewModel,
        cartCount: MutableIntState,
        fetchOfferCheck: MutableState<Boolean>,
    ) {

        cartCount.intValue = totalItems

        // A total of 0 keeps the previous subtotal and skips the offer check.
        if (total > 0.0f) {
            viewModel.cartSubtotal.value = total

            if (user.getLoggedInUser() != null) {
                fetchOfferCheck.value = true
                baseViewModel.callOfferCheckApi(generateOfferCheckParams(viewModel))
            }
        }
    }
}
