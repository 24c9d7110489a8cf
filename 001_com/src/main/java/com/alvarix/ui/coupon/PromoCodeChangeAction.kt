/*
 * Writes each new input value directly into the shared promo code state.
 */
package com.alvarix.ui.coupon

import androidx.compose.runtime.MutableState

class PromoCodeChangeAction(
	private val promoCodeDelegate: MutableState<String>
) : (String) -> Unit {
	override fun invoke(newValue: String) {
		promoCodeDelegate.value = newValue
	}
}
