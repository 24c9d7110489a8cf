/*
 * Flips isRewardsCheck when the rewards row is tapped. Unlike the charity toggle, it sets no
 * amount and runs no cart recalculation.
 */
package com.alvarix.ui.checkout

import com.alvarix.ui.online_basket.CartViewModel
import kotlin.jvm.internal.Lambda

internal class RewardsToggleAction(
    private val viewModel: CartViewModel?
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val isRewardsCheck = viewModel!!.isRewardsCheck
        isRewardsCheck.value = !(viewModel.isRewardsCheck.value as Boolean)
    }
}
