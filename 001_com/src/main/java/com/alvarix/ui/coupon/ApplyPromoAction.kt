/*
 * Raises the coupon confirmation flag only when the promo code, after toNonNullString, is not
 * empty; otherwise it changes no state.
 */
package com.alvarix.ui.coupon

import androidx.compose.runtime.MutableState

import com.alvarix.ui.common_widget.toNonNullString

class ApplyPromoAction(
	private val promoCodeDelegate: MutableState<String>,
	private val showCouponConfirmationDialogDelegate: MutableState<Boolean>
) : () -> Unit {
	override fun invoke() {
		if (promoCodeDelegate.value.toNonNullString() != "") {
			showCouponConfirmationDialogDelegate.value = true
		}
	}
}
