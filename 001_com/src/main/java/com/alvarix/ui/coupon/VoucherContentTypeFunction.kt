package com.alvarix.ui.coupon

class VoucherContentTypeFunction(
	private val items: List<Any?>
) : (Int) -> Any? {
	override fun invoke(index: Int): Any? {
		// Every item shares the same (null) content type
		items[index]
		return null
	}
}
