package com.alvarix.ui.checkout

import androidx.compose.runtime.DisposableEffectResult
import com.alvarix.ui.online_basket.CartViewModel

/**
 * Implementation of [DisposableEffectResult] that is produced by
 * [DisposableEffectScope.onDispose] and used by [DisposableEffect] to clean up work
 * triggered by its effect.
 */
class CheckoutDisposeEffect(private val viewModel: CartViewModel) :
    DisposableEffectResult {
    /**
     * Runs when the checkout leaves composition. A promo code that is neither being checked nor
     * applied is cleared, so it is not shown again later.
     */
    override fun dispose() {
        if (!viewModel.checkApplyVoucher.value && !viewModel.voucherApplied.value) {
            viewModel.promoCode.value = ""
        }
    }
}
