/*
 * Fills a lazy list with one CouponsItems row per voucher and links each row to shared state.
 * Choosing a row checks the delivery minimum order value, then either shows a toast or raises the
 * confirmation flag and stores the voucher. The info callback sets the dialog title, the message
 * and the show flag together. A row counts as selected while the loader flag is on and its voucher
 * is the applied one.
 */
package com.alvarix.ui.coupon

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.alvarix.base.MyApp
import com.alvarix.model.RestaurantVoucher
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.utils.format
import com.alvarix.utils.showCustomToast

import com.alvarix.utils.AppStrings

class VoucherListScope(
	private val voucherList: SnapshotStateList<RestaurantVoucher>,
	private val showDialogDelegate: MutableState<Boolean>,
	private val titleDelegate: MutableState<String>,
	private val messageDelegate: MutableState<String>,
	private val showApiLoaderDelegate: MutableState<Boolean>,
	private val appliedVoucherDelegate: MutableState<RestaurantVoucher?>,
	private val fromDineIn: Boolean,
	private val cartViewModel: CartViewModel?,
	private val context: Context,
	private val showCouponConfirmationDialogDelegate: MutableState<Boolean>
) : (LazyListScope) -> Unit {
	override fun invoke(lazyListScope: LazyListScope) {
		val items = voucherList
		val count = items.size
		// No key function is passed, so rows are identified by position, and every content type is
		// null.
		lazyListScope.items(count, null, VoucherContentTypeFunction(items)) { item ->
			val voucher = voucherList[item]
			
			// True while this voucher is the one being applied
			val isSelected = showApiLoaderDelegate.value && appliedVoucherDelegate.value == voucher
			
					// Outside dine-in, cartViewModel must be non-null here because the !!
					// assertion throws otherwise.
					val onSelect: (RestaurantVoucher) -> Unit = label@ { newVoucher ->
						// Minimum order value only applies to delivery orders outside dine-in
						if (!fromDineIn && cartViewModel!!.orderType.value == "delivery") {
							val subtotal = cartViewModel.cartSubtotal.value.toFloat()
							// For example, a minimum of 20 with a subtotal of 15.5 shows the toast
							// and returns before any state changes.
							if (voucher.minimum_value > subtotal) {
								// Order doesn't meet minimum requirement - show toast and don't apply coupon
								val currencySymbol = AppStrings.currencySymbol(MyApp)
								val minValue = voucher.minimum_value.format()
								showCustomToast(context, "Minimum order value is $currencySymbol $minValue")
								return@label
							}
						}
						
						// Ask for confirmation before applying the selected voucher
						showCouponConfirmationDialogDelegate.value = true
						appliedVoucherDelegate.value = newVoucher
					}
			
					// The lambda is remembered per row and keyed on the three state objects, so
					// recompositions reuse it.
					val onShowDialog = remember(showDialogDelegate, titleDelegate, messageDelegate) {
						{ t: String, m: String ->
							showDialogDelegate.value = true
							titleDelegate.value = t
							messageDelegate.value = m
						}
					}
			
			
			CouponsItems(isSelected, voucher, onSelect, onShowDialog)
		}
	}
}
