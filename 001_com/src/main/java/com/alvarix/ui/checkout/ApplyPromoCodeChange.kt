/*
 * Handles each edit of the promo code text by storing it in the view model and resetting voucher
 * state for short codes.
 */
package com.alvarix.ui.checkout

import com.alvarix.ui.online_basket.CartViewModel

class ApplyPromoCodeChange(private val viewModel: CartViewModel) : (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.checkApplyVoucher.value = false
        viewModel.promoCode.value = text
        // Codes of zero to three characters, such as "AB", clear the applied voucher and call
        // validateVoucher(false).
        if (viewModel.promoCode.value.length < 4) {
            viewModel.voucherApplied.value = false
            viewModel.appliedVoucher.value = null
            viewModel.fromList.value = false
            viewModel.validateVoucher(false)
        }
    }
}
