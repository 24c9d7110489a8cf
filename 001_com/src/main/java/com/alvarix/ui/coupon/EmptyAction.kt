package com.alvarix.ui.coupon

/**
 * Reusable no-op for places that require a callback but should not react.
 */
class EmptyAction : () -> Unit {
	override fun invoke() {
		// Intentionally does nothing
	}
}
