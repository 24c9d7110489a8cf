/*
 * Voucher button click handler. With a voucher applied it removes it; otherwise it starts the
 * apply flow, choosing between a confirmation dialog and a coupon sheet by the typed code's
 * length.
 */
package com.alvarix.ui.checkout

import android.content.Context

import androidx.compose.runtime.MutableState

import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.utils.showCustomToast

class VoucherButtonClick(
    private val viewModel: CartViewModel,
    private val context: Context,
    private val showCouponConfirmationDialog: MutableState<Boolean>,
    private val showCouponSheet: MutableState<Boolean>
):() -> Unit{
    override fun invoke() {
        // Removal resets the same fields that ApplyPromoCodeChange resets for short codes, also
        // empties promoCode, then shows a toast.
        if (viewModel.voucherApplied.value) {
            viewModel.voucherApplied.value = false
            viewModel.appliedVoucher.value = null
            viewModel.promoCode.value = ""
            viewModel.fromList.value = false
            viewModel.validateVoucher(false)
            showCustomToast(context, "Promo code removed")
        } else {
            // Four or more characters, such as "SAVE", open the confirmation dialog; "ABC" or an
            // empty code opens the coupon sheet instead.
            if (viewModel.promoCode.value.toNonNullString() != "" && viewModel.promoCode.value.length > 3) {
                showCouponConfirmationDialog.value = true
            } else
                showCouponSheet.value = true
        }
    }
}
