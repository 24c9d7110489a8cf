/*
 * Forwards each call to the wrapped dismiss callback and adds nothing.
 */
package com.alvarix.ui.coupon

class DismissAction(
	private val onDismiss: () -> Unit
) : () -> Unit {
	override fun invoke() {
		onDismiss.invoke()
	}
}
