/*
 * Handles a tap on the voucher control by branching on the shared voucher-applied flag held in a
 * MutableState. When a voucher is applied, the flag, the applied voucher and the promo code are
 * reset first. validateVoucher then gets those same delegates plus the cart, payment and order
 * states, so totals are recomputed from the cleared values, and a toast confirms the removal. When
 * no voucher is applied, the stored promo code decides whether the coupon sheet or the
 * confirmation dialog opens.
 */
package com.alvarix.ui.dinein_basket

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.model.OrderItem
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.showCustomToast
import u0.b1_2

/**
 * Apply / remove voucher action.
 *
 *  - When a voucher is applied, resets the voucher state, re-runs [validateVoucher] to
 *    recompute totals and shows a toast through [showCustomToast].
 *  - Otherwise, when the promo code is not empty and longer than 3 characters, opens the
 *    coupon confirmation dialog; else opens the coupon sheet.
 */
internal class ApplyOrRemoveVoucherAction(
    private val voucherAppliedDelegate: MutableState<Boolean>,
    private val appliedVoucherDelegate: MutableState<*>,
    private val promoCodeDelegate: MutableState<String>,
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
    private val showCouponConfirmationDialogDelegate: MutableState<Boolean>,
    private val showCouponSheetDelegate: MutableState<Boolean>,
) : Function0<Unit> {

    override operator fun invoke() {
        // Only the applied flag decides removal; the promo code text is not read on this path.
        if (getVoucherApplied(voucherAppliedDelegate)) {
            // Remove the already-applied voucher and resync totals.
            setVoucherApplied(voucherAppliedDelegate, false)
            setAppliedVoucher(appliedVoucherDelegate, null)
            setPromoCode(promoCodeDelegate, "")
            // Runs only after the three resets above, so the applied voucher and flag it is handed
            // already hold null and false; the trailing argument is false, as in
            // PromoCodeChangeHandler.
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
            showCustomToast(MyApp.context, "Promo code removed")
        } else if (getPromoCode(promoCodeDelegate).toNonNullString() == "") {
            // An empty code, read through toNonNullString, opens the coupon sheet so a code can be
            // entered.
            setShowCouponSheet(showCouponSheetDelegate, true)
        } else if (getPromoCode(promoCodeDelegate).length > 3) {
            // Codes of four or more characters, e.g. "SAVE" (length 4 > 3), ask for confirmation
            // instead of opening the sheet.
            setShowCouponConfirmationDialog(showCouponConfirmationDialogDelegate, true)
        } else {
            // One to three characters, e.g. "AB", fall back to the coupon sheet, the same as an
            // empty code.
            setShowCouponSheet(showCouponSheetDelegate, true)
        }
    }
}
