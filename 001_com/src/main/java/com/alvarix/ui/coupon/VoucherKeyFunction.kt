/*
 * Fetches the item at an index and returns key(index, item).
 */
package com.alvarix.ui.coupon

class VoucherKeyFunction(
	private val key: (Int, Any?) -> Any,
	private val items: List<Any?>
) : (Int) -> Any {
	override fun invoke(index: Int): Any {
		return key.invoke(index, items[index])
	}
}
