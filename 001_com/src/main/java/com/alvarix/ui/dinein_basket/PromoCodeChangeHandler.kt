/*
 * Runs on each new promo code text. It clears the check-apply flag and stores the text. When the
 * stored code has fewer than four characters, it also drops any applied voucher and has
 * validateVoucher recompute totals from the shared cart, payment and order states. Codes of four
 * or more characters are only stored, so any applied voucher and the totals stay as they were.
 */
package com.alvarix.ui.dinein_basket

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.model.OrderItem
import com.alvarix.utils.MyPreferences
import u0.b1_2

/**
 * Handles promo code text changes. Stores the new code; when it is shorter than 4 characters
 * the applied voucher is cleared and [validateVoucher] is run again.
 */
internal class PromoCodeChangeHandler(
    private val checkApplyVoucherDelegate: MutableState<Boolean>,
    private val promoCodeDelegate: MutableState<String>,
    private val voucherAppliedDelegate: MutableState<Boolean>,
    private val appliedVoucherDelegate: MutableState<*>,
    private val currency: String,
    private val validVoucherDelegate: MutableState<*>,
    private val cartSubtotalDelegate: b1_2,
    private val myPreferences: MyPreferences,
    private val restaurant: DienInRestaurantModel?,
    private val myApp: MyApp,
    private val cartItems: SnapshotStateList<OrderItem>,
    private val baseViewModel: BaseViewModel,
    private val showOrderPlaceLoaderDelegate: MutableState<Boolean>,
    private val selectedPaymentDelegate: MutableState<*>,
    private val skipPaymentDelegate: MutableState<Boolean>,
    private val orderModelDelegate: MutableState<*>,
    private val cartGrandTotalDelegate: b1_2,
    private val callPlaceOrderApiDelegate: MutableState<Boolean>,
) : (String) -> Unit {

    override operator fun invoke(p1: String) {
        // Reset on every edit, before the text is stored, so each change clears the check-apply
        // state.
        setCheckApplyVoucher(checkApplyVoucherDelegate, false)
        setPromoCode(promoCodeDelegate, p1)

        // This is the length of the code as read back from the state, with no trimming; "ab "
        // counts as 3.
        val trimmedLength = getPromoCode(promoCodeDelegate).length
        // E.g. "SAV" (3) clears the voucher, while "SAVE" (4) stops after storing the text.
        if (trimmedLength < 4) {
            setVoucherApplied(voucherAppliedDelegate, false)
            setAppliedVoucher(appliedVoucherDelegate, null)
            // Called after the flag and voucher are cleared, so the delegates it receives already
            // hold false and null; it runs on every short edit, including empty text.
            validateVoucher(
                currency,
                appliedVoucherDelegate,
                validVoucherDelegate,
                cartSubtotalDelegate,
                voucherAppliedDelegate,
                myPreferences,
                restaurant,
                myApp,
                cartItems,
                baseViewModel,
                showOrderPlaceLoaderDelegate,
                selectedPaymentDelegate,
                skipPaymentDelegate,
                orderModelDelegate,
                cartGrandTotalDelegate,
                callPlaceOrderApiDelegate,
                false,
            )
        }
    }
}
