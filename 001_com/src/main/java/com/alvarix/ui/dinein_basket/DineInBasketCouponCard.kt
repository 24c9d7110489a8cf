/*
 * Draws the voucher section of the dine-in basket as a Compose content lambda that takes a scope,
 * a composer and change flags. It first reads the shared voucher state (checkApplyVoucher,
 * voucherApplied, validVoucher, promoCode) to choose a status text, status icon, toggle icon and
 * text colour. It then lays out one column with a title row, an optional status row, and a voucher
 * row that holds either a login hint or the code field with a toggle icon. When asked, it also
 * shows the coupons bottom sheet. The apply, toggle and sheet callbacks get the same state holders
 * plus cart, payment and order state, so what they change shows up the next time this card is
 * composed.
 */
package com.alvarix.ui.dinein_basket

import androidx.compose.foundation.layout.a_2

import c0.i1_2
import c0.k1_2
import c0.k_2
import c0.v
import c0.w_2

import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.ui.booking.BookingComposeUtils
import com.alvarix.ui.common_widget.CommonTextViewSize14_WSYZhkU
import com.alvarix.ui.common_widget.CommonTextViewSize16_uDaE0_U
import com.alvarix.ui.common_widget.CommonNormalTextField_Hln9W5g
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.coupon.CouponsBottomSheet
import com.alvarix.ui.theme.black
import com.alvarix.ui.theme.green
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.red
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.utils.MyPreferences

import el.f_2

import f1.t_2

import f7.b_2

import h1.n_2

import j0.i_2

import kotlin.jvm.internal.m_2

import p2.e0_2

import pl.a0_2
import pl.b0_2

import s0.g5_2
import s0.m1_2

import sk.y_2

import u0.b1_2
import u0.e1_2
import u0.k2_2
import u0.l_2
import u0.q_2

// Content of the voucher card: status text, discount code field and the coupons sheet.
internal class DineInBasketCouponCard(
    private val modifier: n_2,
    private val restaurant: DienInRestaurantModel?,
    private val sheetState: g5_2,
    private val baseViewModel: BaseViewModel,
    private val checkApplyVoucher: e1_2,
    private val voucherApplied: e1_2,
    private val validVoucher: e1_2,
    private val promoCode: e1_2,
    private val myPreferences: MyPreferences,
    private val appliedVoucher: e1_2,
    private val currency: String,
    private val cartSubtotal: b1_2,
    private val myApp: MyApp,
    private val cartItems: t_2,
    private val showOrderPlaceLoader: e1_2,
    private val selectedPayment: e1_2,
    private val skipPayment: e1_2,
    private val orderModel: e1_2,
    private val cartGrandTotal: b1_2,
    private val callPlaceOrderApi: e1_2,
    private val isPromoError: e1_2,
    private val showCouponConfirmationDialog: e1_2,
    private val showCouponSheet: e1_2,
    private val scope: a0_2,
) : m_2(3), f_2 {
    /**
     * Generic three-argument entry point. It casts the scope and composer, narrows the flags from
     * any Number to Int, calls the typed invoke, and returns y_2.a.
     */
    override fun invoke(o: Any?, o2: Any?, o3: Any?): Any? {
        invoke(o as w_2, o2 as l_2?, (o3 as Number).toInt())
        return y_2.a
    }

    /**
     * All status values are worked out before any row is emitted, so the title, status and voucher
     * rows share one text, icon and colour for a given pass.
     */
    fun invoke(cardScope: w_2, composer: l_2?, changed: Int) {
        // Skip recomposition when nothing changed
        if ((changed and 0x51) == 16) {
            val skipComposer = composer as q_2
            if (skipComposer.G()) {
                skipComposer.V()
                return
            }
        }
        // verticalPadding is also the vertical padding of the "Login to see vouchers" hint, so
        // changing it moves both.
        val verticalPadding = 8f
        val paddedModifier = a_2.v(modifier, 16f, verticalPadding)
        val composerImpl = composer as q_2

        // Outer column
        composerImpl.b0(-483455358)
        val columnPolicy = v.a(k_2.e, b_2.Q, composerImpl, 54)
        composerImpl.b0(-1323940314)
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.n()
        val constructor = d2.f_2.b
        val columnContent = androidx.compose.ui.layout.a_2.j(paddedModifier)
        // hasApplier is computed once here and reused by the title, status, voucher and field
        // layouts below.
        val hasApplier = composerImpl.a is u0.e_2
        if (!hasApplier) {
            b0_2.j0()
        }
        composerImpl.e0()
        if (composerImpl.O) {
            composerImpl.m(constructor)
        } else {
            composerImpl.n0()
        }
        val setMeasurePolicy = d2.f_2.f
        b0_2.y0(composerImpl, columnPolicy, setMeasurePolicy)
        val setLocalMap = d2.f_2.e
        b0_2.y0(composerImpl, localMap, setLocalMap)
        val setCompositeKeyHash = d2.f_2.i
        if (composerImpl.O || composerImpl.Q() != compositeKeyHash) {
            u0.m_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        BookingComposeUtils.composeContentAndStartGroups(0, columnContent, k2_2(composerImpl), composerImpl, 2058660585, 730818620)

        // promoError is null unless the checkApplyVoucher test passes. Applied and valid gives
        // R.string.applied. An empty promo code, or a valid but unapplied voucher, gives null. A
        // non-empty code that is not valid gives R.string.invalid. For example, code "SAVE10" with
        // validVoucher false and checkApplyVoucher true yields the invalid text.
        val promoError: String?
        if (`DineInBasket$lambda$70`(checkApplyVoucher)) {
            if (`DineInBasket$lambda$61`(voucherApplied) && `DineInBasket$lambda$67`(validVoucher)) {
                composerImpl.b0(542155006)
                promoError = kotlin.jvm.internal.l_2.H(R.string.applied, composerImpl)
                composerImpl.r(false)
            } else if (`DineInBasket$lambda$20`(promoCode).toNonNullString() == ""
                || `DineInBasket$lambda$67`(validVoucher)
            ) {
                composerImpl.b0(-373055627)
                composerImpl.r(false)
                promoError = null
            } else {
                // This branch is reached only when the code is non-empty and validVoucher fails;
                // voucherApplied alone being true still lands here.
                composerImpl.b0(542155144)
                promoError = kotlin.jvm.internal.l_2.H(R.string.invalid, composerImpl)
                composerImpl.r(false)
            }
        } else {
            promoError = null
        }
        composerImpl.r(false)

        // The icon repeats the promoError conditions but ignores checkApplyVoucher. This does no
        // harm: the icon is drawn only inside the status row, and that row needs a non-empty
        // promoError. So with checkApplyVoucher false the icon is never shown.
        val icon: r1.b_2?
        if (`DineInBasket$lambda$61`(voucherApplied) && `DineInBasket$lambda$67`(validVoucher)) {
            composerImpl.b0(542155464)
            icon = b0_2.q0(R.drawable.icon_tick, composerImpl, 0)
            composerImpl.r(false)
        } else if (`DineInBasket$lambda$20`(promoCode).toNonNullString() == ""
            || `DineInBasket$lambda$67`(validVoucher)
        ) {
            composerImpl.b0(-373037306)
            composerImpl.r(false)
            icon = null
        } else {
            composerImpl.b0(542155694)
            icon = b0_2.q0(R.drawable.ic_close, composerImpl, 0)
            composerImpl.r(false)
        }

        // The toggle shows minus while a voucher is applied and plus otherwise. Both branches
        // depend on the single r(false) after painterResource2, so that call must stay after the
        // if.
        val toggleIconId: Int
        if (`DineInBasket$lambda$61`(voucherApplied)) {
            composerImpl.b0(542155991)
            toggleIconId = R.drawable.ic_circle_minus
        } else {
            composerImpl.b0(542156045)
            toggleIconId = R.drawable.ic_circle_plus
        }
        // painterResource2 is always loaded but is only drawn in the logged-in voucher row.
        val painterResource2 = b0_2.q0(toggleIconId, composerImpl, 0)
        composerImpl.r(false)

        // The colour follows the same cases as promoError. Applied and valid gives green. A
        // non-empty invalid code gives red. Everything else, including checkApplyVoucher false,
        // gives mateBlack. The status text, status icon and code field all use this colour.
        val color = if (`DineInBasket$lambda$70`(checkApplyVoucher)) { if (`DineInBasket$lambda$61`(voucherApplied) && `DineInBasket$lambda$67`(validVoucher)) green else if (`DineInBasket$lambda$20`(promoCode).toNonNullString() != "" && !`DineInBasket$lambda$67`(validVoucher)) red else mateBlack } else mateBlack
        MarginVertical(4, composerImpl, 6)

        // Title row
        val verticalAlignment = b_2.N
        composerImpl.b0(693286680)
        val rowModifier = h1.k_2.v
        val horizontalArrangement = k_2.a
        val titleRowPolicy = i1_2.a(horizontalArrangement, verticalAlignment, composerImpl, 48)
        composerImpl.b0(-1323940314)
        val titleRowKeyHash = composerImpl.P
        val titleRowLocalMap = composerImpl.n()
        val titleRowContent = androidx.compose.ui.layout.a_2.j(rowModifier)
        if (!hasApplier) {
            b0_2.j0()
        }
        composerImpl.e0()
        if (composerImpl.O) {
            composerImpl.m(constructor)
        } else {
            composerImpl.n0()
        }
        b0_2.y0(composerImpl, titleRowPolicy, setMeasurePolicy)
        b0_2.y0(composerImpl, titleRowLocalMap, setLocalMap)
        if (composerImpl.O || composerImpl.Q() != titleRowKeyHash) {
            u0.m_2.v(titleRowKeyHash, composerImpl, titleRowKeyHash, setCompositeKeyHash)
        }
        u0.m_2.t(0, titleRowContent, k2_2(composerImpl), composerImpl, 2058660585)
        // rowScope.c(modifier, 1.0f, true) is used for the title, the login hint and the field
        // column, so each of them shares its row in the same way.
        val rowScope = k1_2.a
        val titleColor = black
        val titleFont = gilroySemiFont
        CommonTextViewSize16_uDaE0_U(
            rowScope.c(modifier, 1.0f, true), "Voucher & Discount Codes", 0L, null, titleColor,
            titleFont, 5, null, composerImpl, 221232, 140
        )
        composerImpl.b0(730820996)
        // The status row is emitted only for a non-empty promoError. toNonNullString maps the null
        // cases so they compare equal to "" and the row is skipped.
        if (promoError.toNonNullString() != "") {
            // Status row: text and optional icon
            composerImpl.b0(693286680)
            val statusRowPolicy = i1_2.a(horizontalArrangement, verticalAlignment, composerImpl, 48)
            composerImpl.b0(-1323940314)
            val statusRowKeyHash = composerImpl.P
            val statusRowLocalMap = composerImpl.n()
            val statusRowContent = androidx.compose.ui.layout.a_2.j(rowModifier)
            if (!hasApplier) {
                b0_2.j0()
            }
            composerImpl.e0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.n0()
            }
            b0_2.y0(composerImpl, statusRowPolicy, setMeasurePolicy)
            b0_2.y0(composerImpl, statusRowLocalMap, setLocalMap)
            if (composerImpl.O || composerImpl.Q() != statusRowKeyHash) {
                u0.m_2.v(statusRowKeyHash, composerImpl, statusRowKeyHash, setCompositeKeyHash)
            }
            statusRowContent.invoke(k2_2(composerImpl), composerImpl, 0)
            composerImpl.b0(2058660585)
            CommonTextViewSize14_WSYZhkU(
                null, promoError.toNonNullString(), 0L, null, color, 0L,
                0, gilroyNormalFont, 0, null, 0, composerImpl, 12582912, 0, 1901
            )
            // icon is null for the empty-code and valid-but-unapplied cases, so the row may hold
            // only the text.
            if (icon != null) {
                m1_2.a(
                    icon, "",
                    androidx.compose.foundation.layout.e_2.p(a_2.y(modifier, 6f, 0f, 0f, 0f, 14), 10f),
                    color, composerImpl, 56, 0
                )
            }
            u0.m_2.C(composerImpl, false, true, false, false)
        }
        u0.m_2.C(composerImpl, false, false, true, false)
        composerImpl.r(false)
        MarginVertical(10, composerImpl, 6)

        // Voucher row: icon, code field or login hint, toggle icon
        composerImpl.b0(693286680)
        val voucherRowPolicy = i1_2.a(horizontalArrangement, verticalAlignment, composerImpl, 48)
        composerImpl.b0(-1323940314)
        val voucherRowKeyHash = composerImpl.P
        val voucherRowLocalMap = composerImpl.n()
        val voucherRowContent = androidx.compose.ui.layout.a_2.j(rowModifier)
        if (!hasApplier) {
            b0_2.j0()
        }
        composerImpl.e0()
        if (composerImpl.O) {
            composerImpl.m(constructor)
        } else {
            composerImpl.n0()
        }
        b0_2.y0(composerImpl, voucherRowPolicy, setMeasurePolicy)
        b0_2.y0(composerImpl, voucherRowLocalMap, setLocalMap)
        if (composerImpl.O || composerImpl.Q() != voucherRowKeyHash) {
            u0.m_2.v(voucherRowKeyHash, composerImpl, voucherRowKeyHash, setCompositeKeyHash)
        }
        u0.m_2.t(0, voucherRowContent, k2_2(composerImpl), composerImpl, 2058660585)
        val painterResource3 = b0_2.q0(R.drawable.ic_voucher, composerImpl, 0)
        val voucherIconModifier = a_2.y(modifier, 6f, 0f, 0f, 0f, 14)
        val iconSize = 22f
        m1_2.a(
            painterResource3, "", androidx.compose.foundation.layout.e_2.p(voucherIconModifier, iconSize),
            o1.t_2.g, composerImpl, 3128, 0
        )

        // With no logged-in user the code field, the promo error and the toggle icon are all left
        // out, so none of the apply or toggle actions can run.
        if (myPreferences.getLoggedInUser() == null) {
            composerImpl.b0(1675739276)
            CommonTextViewSize14_WSYZhkU(
                a_2.w(rowScope.c(modifier, 1.0f, true), 0f, verticalPadding, 1),
                "Login to see vouchers", 0L, null, 0L, 0L, 0, gilroySemiFont, 5, null, 0, composerImpl, 12582960,
                0, 1660
            )
            composerImpl.r(false)
        } else {
            composerImpl.b0(1675739882)
            val fieldColumnModifier = rowScope.c(modifier, 1.0f, true)
            composerImpl.b0(-483455358)
            val fieldColumnPolicy = v.a(k_2.c, b_2.P, composerImpl, 0)
            composerImpl.b0(-1323940314)
            val fieldColumnKeyHash = composerImpl.P
            val fieldColumnLocalMap = composerImpl.n()
            val fieldColumnContent = androidx.compose.ui.layout.a_2.j(fieldColumnModifier)
            if (!hasApplier) {
                b0_2.j0()
            }
            composerImpl.e0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.n0()
            }
            b0_2.y0(composerImpl, fieldColumnPolicy, setMeasurePolicy)
            b0_2.y0(composerImpl, fieldColumnLocalMap, setLocalMap)
            if (composerImpl.O || composerImpl.Q() != fieldColumnKeyHash) {
                u0.m_2.v(fieldColumnKeyHash, composerImpl, fieldColumnKeyHash, setCompositeKeyHash)
            }
            val fontSize = BookingComposeUtils.composeContentAndGetFontSize(
                0, fieldColumnContent, k2_2(composerImpl), composerImpl, 2058660585, 14
            )
            // The field is locked while a voucher is applied; the minus toggle is then the control
            // left active.
            val enabled = !`DineInBasket$lambda$61`(voucherApplied)
            val keyboardOptions = k0.m1_2(1, 0, 0, 62, false)
            val fieldFont = gilroySemiFont
            val fieldWeight = e0_2(400)
            // The apply action gets the same state holders and cart, payment and order values as
            // the toggle and sheet callbacks. Changes it makes to promoCode, validVoucher or
            // voucherApplied feed the next run of this card's status logic.
            CommonNormalTextField_Hln9W5g(
                null, "Apply Discount Code",
                `DineInBasket$lambda$20`(promoCode), false, true, 0L, color, fontSize, enabled, fieldWeight,
                keyboardOptions, fieldFont,
                DineInBasketPromoApplyAction(
                    checkApplyVoucher, promoCode, voucherApplied, appliedVoucher, currency, validVoucher,
                    cartSubtotal, myPreferences, restaurant, myApp, cartItems, baseViewModel,
                    showOrderPlaceLoader, selectedPayment, skipPayment, orderModel, cartGrandTotal,
                    callPlaceOrderApi
                ),
                composerImpl, 817913904, 54, 41
            )
            composerImpl.b0(1675741459)
            // "Please enter promo code" appears only when isPromoError passes and the code is
            // empty, so typing any character hides it on the next composition.
            if (`DineInBasket$lambda$73`(isPromoError) && `DineInBasket$lambda$20`(promoCode).toNonNullString() == "") {
                ErrorTextView("Please enter promo code", composerImpl, 6)
            }
            u0.m_2.C(composerImpl, false, false, true, false)
            composerImpl.r(false)
            // The toggle icon's click goes to DineInBasketVoucherClickAction. It also gets
            // showCouponConfirmationDialog and showCouponSheet, the same showCouponSheet that
            // gates the bottom sheet below.
            m1_2.a(
                painterResource2,
                null,
                androidx.compose.foundation.a_2.l(
                    androidx.compose.ui.draw.a_2.b(androidx.compose.foundation.layout.e_2.p(modifier, iconSize), i_2.a),
                    false, null,
                    DineInBasketVoucherClickAction(
                        voucherApplied, appliedVoucher, promoCode, currency, validVoucher, cartSubtotal,
                        myPreferences, restaurant, myApp, cartItems, baseViewModel, showOrderPlaceLoader,
                        selectedPayment, skipPayment, orderModel, cartGrandTotal, callPlaceOrderApi,
                        showCouponConfirmationDialog, showCouponSheet
                    ),
                    7
                ),
                0L,
                composerImpl,
                56,
                8
            )
            composerImpl.r(false)
        }
        u0.m_2.C(composerImpl, false, true, false, false)
        u0.m_2.C(composerImpl, false, true, false, false)

        // The sheet needs both a restaurant and the showCouponSheet test. With a null restaurant
        // it never appears, whatever the flag says.
        if (restaurant != null && `DineInBasket$lambda$17`(showCouponSheet)) {
            val restaurantId = restaurant?.id.toString()
            // The sheet is opened with the "dine in" label. Dismissal goes to
            // DineInBasketCouponDismissAction with scope, sheetState and showCouponSheet. A picked
            // voucher goes to DineInBasketVoucherApplied, which shares the state this card reads.
            CouponsBottomSheet(
                null,
                "dine in",
                restaurantId,
                sheetState,
                baseViewModel,
                DineInBasketCouponDismissAction(scope, sheetState, showCouponSheet),
                true,
                null,
                DineInBasketVoucherApplied(
                    appliedVoucher, promoCode, currency, validVoucher, cartSubtotal, voucherApplied,
                    myPreferences, restaurant, myApp, cartItems, baseViewModel, showOrderPlaceLoader,
                    selectedPayment, skipPayment, orderModel, cartGrandTotal, callPlaceOrderApi,
                    checkApplyVoucher
                ),
                composerImpl,
                1605680,
                129
            )
        }
    }
}
