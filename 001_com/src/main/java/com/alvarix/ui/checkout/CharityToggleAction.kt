/*
 * Handles a tap on the charity row: flips isCharityCheck, sets cartCharity to the site's
 * charity_amount when the flag is now true (otherwise 0), then calls cartCalculations.
 */
package com.alvarix.ui.checkout

import com.alvarix.model.SiteSettings
import com.alvarix.ui.online_basket.CartViewModel
import kotlin.jvm.internal.Lambda

internal class CharityToggleAction(
    private val viewModel: CartViewModel?
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val charityCheck = viewModel!!.isCharityCheck
        charityCheck.value = !(viewModel.isCharityCheck.value as Boolean)
        val cartCharity = viewModel.cartCharity
        // The flag is read after being flipped. With charity_amount 2.5, the first tap sets
        // cartCharity to 2.5 and the next sets it back to 0.
        val totalVal = if (viewModel.isCharityCheck.value as Boolean) {
            if (viewModel?.siteSettings!!.value != null) {
                val charityAmount = viewModel?.siteSettings!!.value!! as SiteSettings
                charityAmount.charity_amount
            } else {
                0.0f
            }
        } else {
            0.0f
        }
        cartCharity.value = totalVal
        viewModel?.cartCalculations()
    }
}
