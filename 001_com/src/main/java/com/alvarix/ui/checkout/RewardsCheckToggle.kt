/*
 * Flips the view model's isRewardsCheck flag, then calls cartCalculations on it; a null view model
 * throws.
 */
package com.alvarix.ui.checkout

import com.alvarix.ui.online_basket.CartViewModel

internal class RewardsCheckToggle(private val viewModel: CartViewModel?) : Function0<Unit> {
    override fun invoke() {
        viewModel!!.isRewardsCheck.value = !viewModel!!.isRewardsCheck.value

        viewModel?.apply {
            cartCalculations()
        }
    }

}
