/*
 * Handles a voucher picked in the coupons sheet. It records the voucher as applied, copies its
 * code into promoCode, runs `DineInBasket$validateVoucher` with the shared cart, payment and order
 * state, and then sets checkApplyVoucher. The coupon card reads these same holders, so its field
 * and status follow the pick.
 */
package com.alvarix.ui.dinein_basket

import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.model.RestaurantVoucher
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.MyPreferences
import el.e_2
import f1.t_2
import kotlin.jvm.internal.m_2
import sk.y_2
import u0.b1_2
import u0.e1_2

// Called when a voucher is picked from the coupons sheet: applies it and validates it.
internal class DineInBasketVoucherApplied(
    private val appliedVoucher: e1_2,
    private val promoCode: e1_2,
    private val currency: String,
    private val validVoucher: e1_2,
    private val cartSubtotal: b1_2,
    private val voucherApplied: e1_2,
    private val myPreferences: MyPreferences,
    private val restaurant: DienInRestaurantModel?,
    private val myApp: MyApp,
    private val cartItems: t_2,
    private val baseViewModel: BaseViewModel,
    private val showOrderPlaceLoader: e1_2,
    private val selectedPayment: e1_2,
    private val skipPayment: e1_2,
    private val orderModel: e1_2,
    private val cartGrandTotal: b1_2,
    private val callPlaceOrderApi: e1_2,
    private val checkApplyVoucher: e1_2,
) : m_2(2), e_2 {
    /**
     * Generic two-argument bridge. It casts to RestaurantVoucher and Boolean, delegates, and
     * returns y_2.a.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        invoke(o as RestaurantVoucher, o1 as Boolean)
        return y_2.a
    }

    fun invoke(code: RestaurantVoucher, it: Boolean) {
        `DineInBasket$lambda$80`(appliedVoucher, code)
        // The code is read back from appliedVoucher after the write; !! throws if that read yields
        // null. A null voucher_code becomes a non-null string.
        `DineInBasket$lambda$21`(promoCode, `DineInBasket$lambda$79`(appliedVoucher)!!.voucher_code.toNonNullString())
        `DineInBasket$validateVoucher`(
            currency,
            appliedVoucher,
            validVoucher,
            cartSubtotal,
            voucherApplied,
            myPreferences,
            restaurant,
            myApp,
            cartItems,
            baseViewModel,
            showOrderPlaceLoader,
            selectedPayment,
            skipPayment,
            orderModel,
            cartGrandTotal,
            callPlaceOrderApi,
            true,
        )
        // checkApplyVoucher is set last, so the card computes its status only after validation has
        // run.
        `DineInBasket$lambda$71`(checkApplyVoucher, true)
    }
}
