/*
 * Renders the checkout voucher card: a title, an optional status line, a promo-code row with an
 * add/remove toggle, and the coupon bottom sheet when it is requested. CheckoutVoucherCardContent
 * reads CartViewModel state (checkApplyVoucher, voucherApplied, validVoucher, promoCode,
 * loggedInUser, restaurant) on every invocation to pick the status text, icons and colour. It
 * draws nothing else from its own state. User actions leave through small function objects:
 * PromoCodeChangeListener and VoucherToggleClickListener on the row, VoucherSelectedHandler when a
 * coupon is picked, and CouponSheetDismissAction when the sheet closes. Dismissal hands
 * HideCouponSheetTask to the shared scope and attaches CouponSheetHiddenHandler, which clears
 * showCouponSheetDelegate, the flag the card checks before drawing the sheet.
 */
package com.alvarix.ui.checkout

import android.content.Context

import c0.i1_2
import c0.k1_2
import c0.k_2
import c0.v
import c0.w_2

import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.model.RestaurantVoucher
import com.alvarix.ui.booking.BookingComposeUtils
import com.alvarix.ui.common_widget.CommonNormalTextField
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.coupon.CouponsBottomSheet
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.ui.theme.Black
import com.alvarix.ui.theme.GilroyNormalFont
import com.alvarix.ui.theme.GilroySemiFont
import com.alvarix.ui.theme.Green
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.Red

import f7.b_2

import h1.n_2

import j0.i_2

import o1.t_2

import p2.e0_2

import pl.a0_2
import pl.b0_2

import s0.g5_2
import s0.m1_2

import sk.y_2

import u0.e1_2
import u0.k2_2
import u0.l_2
import u0.q_2

import yk.h_2

/**
 * Content of the voucher card on the checkout screen: voucher status, promo code field,
 * apply/remove toggle and the coupon bottom sheet.
 */
internal class CheckoutVoucherCardContent(
    private val modifier: n_2,
    private val viewModel: CartViewModel,
    private val sheetState: g5_2,
    private val baseViewModel: BaseViewModel,
    private val isPromoErrorDelegate: e1_2<Boolean>,
    private val context: Context,
    private val showCouponConfirmationDialogDelegate: e1_2<Boolean>,
    private val showCouponSheetDelegate: e1_2<Boolean>,
    private val scope: a0_2
) : (w_2, l_2, Int) -> Unit {
    /**
     * Builds the card from top to bottom: outer column, title row, optional status row, voucher
     * row, then the sheet. The status text, status icon, toggle icon and colour are all computed
     * before any row is laid out, so every row in one pass sees the same values.
     */
    override fun invoke(
        cardScope: w_2,
        composer: l_2,
        num: Int,
    ) {
        // An early return happens only when the 0x51 bits of num equal exactly 16 and
        // skippingComposer.G() also returns true. In every other case the whole card is built
        // again.
        if ((num and 0x51) == 16) {
            val skippingComposer = composer as q_2
            if (skippingComposer.G()) {
                skippingComposer.V()
                return
            }
        }
        // spacing is used twice: with 16f when paddedModifier is built, and again in the modifier
        // of the login prompt.
        val spacing = 8f
        val paddedModifier = androidx.compose.foundation.layout.a_2.v(modifier, 16f, spacing)
        val horizontalAlignment = b_2.Q
        val verticalArrangement = k_2.e
        val composerImpl = composer as q_2

        // Outer column
        composerImpl.b0(-483455358)
        val columnPolicy = v.a(verticalArrangement, horizontalAlignment, composerImpl, 54)
        composerImpl.b0(-1323940314)
        val columnKeyHash = composerImpl.P
        val columnLocalMap = composerImpl.n()
        val nodeConstructor = d2.f_2.b
        val columnContent = androidx.compose.ui.layout.a_2.j(paddedModifier)
        // Checked once and reused by every row and column below, so b0_2.j0() is reached before
        // each node whenever the applier is not a u0.e_2.
        val validApplier = composerImpl.a is u0.e_2
        if (!validApplier) {
            b0_2.j0()
        }
        composerImpl.e0()
        if (composerImpl.O) {
            composerImpl.m(nodeConstructor)
        } else {
            composerImpl.n0()
        }
        val setMeasurePolicy = d2.f_2.f
        b0_2.y0(composerImpl, columnPolicy, setMeasurePolicy)
        val setLocalMap = d2.f_2.e
        b0_2.y0(composerImpl, columnLocalMap, setLocalMap)
        val setCompositeKeyHash = d2.f_2.i
        if (composerImpl.O || composerImpl.Q() != columnKeyHash) {
            u0.m_2.v(columnKeyHash, composerImpl, columnKeyHash, setCompositeKeyHash)
        }
        BookingComposeUtils.invokeContent(0, columnContent, k2_2(composerImpl), composerImpl, 2058660585, -1079716835)

        // The status text has three outcomes, and only while checkApplyVoucher is true. If the
        // voucher is applied and valid, the text is R.string.applied. If the code is empty or the
        // voucher is valid but not applied, there is no text. Otherwise the text is
        // R.string.invalid. Example: checkApplyVoucher=true, voucherApplied=false,
        // validVoucher=false, promoCode="SAVE" gives the invalid text.
        val str: String?
        if (viewModel.checkApplyVoucher.value) {
            if (viewModel.voucherApplied.value && viewModel.validVoucher.value) {
                composerImpl.b0(-123127917)
                str = kotlin.jvm.internal.l_2.H(R.string.applied, composerImpl)
                composerImpl.r(false)
            } else if (viewModel.promoCode.value.toNonNullString() == "" || viewModel.validVoucher.value) {
                composerImpl.b0(478011356)
                composerImpl.r(false)
                str = null
            } else {
                composerImpl.b0(-123127743)
                str = kotlin.jvm.internal.l_2.H(R.string.invalid, composerImpl)
                composerImpl.r(false)
            }
        } else {
            str = null
        }
        composerImpl.r(false)
        // The same tests as the status text, but without the checkApplyVoucher gate. The icon can
        // therefore be set while str is null; it is still only drawn inside the status row, which
        // needs a non-empty str.
        val statusIcon: r1.b_2?
        if (viewModel.voucherApplied.value && viewModel.validVoucher.value) {
            composerImpl.b0(-123127387)
            statusIcon = b0_2.q0(R.drawable.icon_tick, composerImpl, 0)
            composerImpl.r(false)
        } else if (viewModel.promoCode.value.toNonNullString() == "" || viewModel.validVoucher.value) {
            composerImpl.b0(478031909)
            composerImpl.r(false)
            statusIcon = null
        } else {
            composerImpl.b0(-123127121)
            statusIcon = b0_2.q0(R.drawable.ic_close, composerImpl, 0)
            composerImpl.r(false)
        }
        // The variable holds either drawable. Minus is shown while a voucher is applied, so the
        // toggle offers removal. Plus is shown otherwise.
        val icCircleMinus = if (viewModel.voucherApplied.value) {
            composerImpl.b0(-123126806)
            R.drawable.ic_circle_minus
        } else {
            composerImpl.b0(-123126752)
            R.drawable.ic_circle_plus
        }
        val togglePainter = b0_2.q0(icCircleMinus, composerImpl, 0)
        composerImpl.r(false)
        // The colour follows the same three cases as str and is shared by the status text, the
        // status icon tint and the promo field. Green means applied and valid, Red means a
        // non-empty invalid code, and MateBlack covers everything else, including
        // checkApplyVoucher=false.
        val red = if (viewModel.checkApplyVoucher.value) {
            if (viewModel.voucherApplied.value && viewModel.validVoucher.value) {
                Green
            } else if (viewModel.promoCode.value.toNonNullString() == "" || viewModel.validVoucher.value) {
                MateBlack
            } else {
                Red
            }
        } else {
            MateBlack
        }

        MarginVertical(4, composerImpl, 6)

        // Title row
        val centerVertically = b_2.N
        composerImpl.b0(693286680)
        val rowModifier = h1.k_2.v
        val horizontalArrangement = k_2.a
        val titleRowPolicy = i1_2.a(horizontalArrangement, centerVertically, composerImpl, 48)
        composerImpl.b0(-1323940314)
        val titleRowKeyHash = composerImpl.P
        val titleRowLocalMap = composerImpl.n()
        val titleRowContent = androidx.compose.ui.layout.a_2.j(rowModifier)
        if (!validApplier) {
            b0_2.j0()
        }
        composerImpl.e0()
        if (composerImpl.O) {
            composerImpl.m(nodeConstructor)
        } else {
            composerImpl.n0()
        }
        b0_2.y0(composerImpl, titleRowPolicy, setMeasurePolicy)
        b0_2.y0(composerImpl, titleRowLocalMap, setLocalMap)
        if (composerImpl.O || composerImpl.Q() != titleRowKeyHash) {
            u0.m_2.v(titleRowKeyHash, composerImpl, titleRowKeyHash, setCompositeKeyHash)
        }
        u0.m_2.t(0, titleRowContent, k2_2(composerImpl), composerImpl, 2058660585)
        val rowScope = k1_2.a
        val textColor = Black
        val titleFont = GilroySemiFont
        CommonTextViewSize16(
            rowScope.c(modifier, 1.0f, true), "Voucher & Discount Codes", 0L, null, textColor,
            titleFont, 5, null,
            composerImpl, 221232, 140
        )

        composerImpl.b0(-1079714199)
        // The status row exists only when str is non-empty. That means checkApplyVoucher is true
        // and the voucher is either applied and valid, or a non-empty code is invalid.
        if (str.toNonNullString() != "") {
            // Voucher status row
            composerImpl.b0(693286680)
            val statusRowPolicy = i1_2.a(horizontalArrangement, centerVertically, composerImpl, 48)
            composerImpl.b0(-1323940314)
            val statusRowKeyHash = composerImpl.P
            val statusRowLocalMap = composerImpl.n()
            val statusRowContent = androidx.compose.ui.layout.a_2.j(rowModifier)
            if (!validApplier) {
                b0_2.j0()
            }
            composerImpl.e0()
            if (composerImpl.O) {
                composerImpl.m(nodeConstructor)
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

            CommonTextViewSize14(
                null, str.toNonNullString(), 0L, null,
                red, 0L, 0, GilroyNormalFont, 0, null,
                0, composerImpl, 12582912, 0, 1901
            )

            // In both cases that reach the status row, statusIcon is set: a tick for applied and
            // valid, a close icon for invalid. It is tinted with the same colour as the text.
            if (statusIcon != null) {
                m1_2.a(
                    statusIcon, "",
                    androidx.compose.foundation.layout.e_2.p(
                        androidx.compose.foundation.layout.a_2.y(modifier, 6f, 0.0f, 0.0f, 0.0f, 14), 10f
                    ),
                    red, composerImpl, 56, 0
                )
            }
            u0.m_2.C(composerImpl, false, true, false, false)
        }
        u0.m_2.C(composerImpl, false, false, true, false)
        composerImpl.r(false)
        MarginVertical(10, composerImpl, 6)

        // Voucher code row
        composerImpl.b0(693286680)
        val voucherRowPolicy = i1_2.a(horizontalArrangement, centerVertically, composerImpl, 48)
        composerImpl.b0(-1323940314)
        val voucherRowKeyHash = composerImpl.P
        val voucherRowLocalMap = composerImpl.n()
        val voucherRowContent = androidx.compose.ui.layout.a_2.j(rowModifier)
        if (!validApplier) {
            b0_2.j0()
        }
        composerImpl.e0()
        if (composerImpl.O) {
            composerImpl.m(nodeConstructor)
        } else {
            composerImpl.n0()
        }
        b0_2.y0(composerImpl, voucherRowPolicy, setMeasurePolicy)
        b0_2.y0(composerImpl, voucherRowLocalMap, setLocalMap)
        if (composerImpl.O || composerImpl.Q() != voucherRowKeyHash) {
            u0.m_2.v(voucherRowKeyHash, composerImpl, voucherRowKeyHash, setCompositeKeyHash)
        }
        u0.m_2.t(0, voucherRowContent, k2_2(composerImpl), composerImpl, 2058660585)
        val voucherPainter = b0_2.q0(R.drawable.ic_voucher, composerImpl, 0)
        val voucherIconModifier = androidx.compose.foundation.layout.a_2.y(modifier, 6f, 0.0f, 0.0f, 0.0f, 14)
        val iconSize = 22f
        m1_2.a(
            voucherPainter, "", androidx.compose.foundation.layout.e_2.p(voucherIconModifier, iconSize), t_2.g,
            composerImpl, 3128, 0
        )
        // A user who is not logged in sees only a prompt in this row. The promo field, its error
        // text and the add/remove toggle are all skipped.
        if (viewModel.loggedInUser == null) {
            composerImpl.b0(-191774097)
            CommonTextViewSize14(
                androidx.compose.foundation.layout.a_2.w(rowScope.c(modifier, 1.0f, true), 0.0f, spacing, 1),
                "Login to see vouchers", 0L, null, 0L, 0L, 0, GilroySemiFont, 5, null, 0,
                composerImpl, 12582960, 0, 1660
            )
        } else {
            composerImpl.b0(-191773491)
            val fieldColumnModifier = rowScope.c(modifier, 1.0f, true)

            // Promo code field column
            composerImpl.b0(-483455358)
            val fieldColumnPolicy = v.a(k_2.c, b_2.P, composerImpl, 0)
            composerImpl.b0(-1323940314)
            val fieldColumnKeyHash = composerImpl.P
            val fieldColumnLocalMap = composerImpl.n()
            val fieldColumnContent = androidx.compose.ui.layout.a_2.j(fieldColumnModifier)
            if (!validApplier) {
                b0_2.j0()
            }
            composerImpl.e0()
            if (composerImpl.O) {
                composerImpl.m(nodeConstructor)
            } else {
                composerImpl.n0()
            }
            b0_2.y0(composerImpl, fieldColumnPolicy, setMeasurePolicy)
            b0_2.y0(composerImpl, fieldColumnLocalMap, setLocalMap)
            if (composerImpl.O || composerImpl.Q() != fieldColumnKeyHash) {
                u0.m_2.v(fieldColumnKeyHash, composerImpl, fieldColumnKeyHash, setCompositeKeyHash)
            }
            val textSize = BookingComposeUtils.invokeContentWithTextSize(
                0, fieldColumnContent, k2_2(composerImpl), composerImpl, 2058660585, 14
            )
            // The field is locked while a voucher is applied. To change the code, the user must
            // first remove the voucher through the toggle.
            val editable = !viewModel.voucherApplied.value
            val keyboardOptions = k0.m1_2(1, 0, 0, 62, false)
            val fieldFont = GilroySemiFont
            val fieldWeight = e0_2(400)
            // The field shows promoCode and uses the status colour, so an invalid code is also
            // drawn in Red. Each edit is passed to PromoCodeChangeListener.
            CommonNormalTextField(
                null, "Apply Discount Code",
                viewModel.promoCode.value, false, true, 0L, red, textSize, editable, fieldWeight, keyboardOptions,
                fieldFont, PromoCodeChangeListener(viewModel), composerImpl, 817913904, 54, 41
            )
            composerImpl.b0(-191771703)
            // The error shows only when both conditions hold: isPromoErrorDelegate is set and the
            // code is still empty. Once the code is non-empty, the message disappears even if the
            // flag is still true.
            if (isPromoErrorDelegate.value && viewModel.promoCode.value.toNonNullString() == "") {
                ErrorTextView("Please enter promo code", composerImpl, 6)
            }
            u0.m_2.C(composerImpl, false, false, true, false)
            composerImpl.r(false)
            // The toggle icon uses togglePainter, so its plus or minus follows voucherApplied.
            // Clicks go to VoucherToggleClickListener, which gets the delegates that control the
            // confirmation dialog and the coupon sheet.
            m1_2.a(
                togglePainter, null,
                androidx.compose.foundation.a_2.l(
                    androidx.compose.ui.draw.a_2.b(
                        androidx.compose.foundation.layout.e_2.p(modifier, iconSize), i_2.a
                    ),
                    false, null,
                    VoucherToggleClickListener(
                        viewModel, context, showCouponConfirmationDialogDelegate, showCouponSheetDelegate
                    ),
                    7
                ),
                0L, composerImpl, 56, 8
            )
        }
        u0.m_2.C(composerImpl, false, false, true, false)
        u0.m_2.C(composerImpl, false, false, true, false)
        composerImpl.r(false)
        // The sheet needs both a loaded restaurant and the sheet flag. Because restaurant is
        // checked first, restaurantId is built from an existing restaurant's id.
        if (viewModel.restaurant.value != null && showCouponSheetDelegate.value) {
            val orderType = viewModel.orderType.value
            val restaurantId = viewModel.restaurant.value?.id.toString()
            // Closing the sheet goes through CouponSheetDismissAction, which clears
            // showCouponSheetDelegate only when HideCouponSheetTask completes.
            val onDismiss = CouponSheetDismissAction(scope, sheetState, showCouponSheetDelegate)
            CouponsBottomSheet(
                null, orderType, restaurantId, sheetState, baseViewModel, onDismiss, false, viewModel,
                VoucherSelectedHandler(viewModel), composerImpl, 16809984, 65
            )
        }
    }
}

/** Hides the coupon sheet and clears its visibility flag once hiding has finished. */
internal class CouponSheetDismissAction(
    private val scope: a0_2,
    private val sheetState: g5_2,
    private val showCouponSheetDelegate: e1_2<Boolean>
) : () -> Unit {
    /**
     * The flag is cleared by CouponSheetHiddenHandler rather than here. The card keeps drawing
     * CouponsBottomSheet as long as showCouponSheetDelegate is true.
     */
    override fun invoke() {
        (bk.a_2.Z(scope, null, 0, HideCouponSheetTask(sheetState, null), 3) as pl.m1_2)
            .p(CouponSheetHiddenHandler(showCouponSheetDelegate))
    }
}

/** Coroutine body that hides the coupon bottom sheet. */
internal class HideCouponSheetTask(
    private val sheetState: g5_2,
    completion: wk.e_2<Any?>?
) : h_2(2, completion), (a0_2, wk.e_2<in y_2>) -> Any? {
    /**
     * Resume point of the coroutine body. A value of 0 means not started, 1 means waiting on
     * sheetState.c, and any other value is rejected.
     */
    private var label = 0

    /**
     * Each call builds a fresh HideCouponSheetTask through create, so every run starts with label
     * 0 instead of reusing this instance's state.
     */
    override fun invoke(scope: a0_2, continuation: wk.e_2<in y_2>): Any? {
        return (create(scope, continuation) as HideCouponSheetTask).invokeSuspend(y_2.a)
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: wk.e_2<*>): wk.e_2<y_2> {
        // The copy carries the same sheetState, so every run hides the same sheet.
        return HideCouponSheetTask(sheetState, completion as wk.e_2<Any?>)
    }

    /**
     * On the first pass, label is set to 1 before sheetState.c is called. If that call returns the
     * suspended marker, the later resume enters the label-1 branch instead of calling c again.
     * Both branches pass result to bk.a_2.A0 before finishing with y_2.a.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = xk.a_2.v
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            bk.a_2.A0(result)
        } else {
            bk.a_2.A0(result)
            this.label = 1
            if (sheetState.c(this) === suspended) {
                return suspended
            }
        }
        return y_2.a
    }
}

/**
 * Clears the coupon-sheet flag when hiding ends. cause is never read, so the flag is cleared
 * whether or not the hide completed normally.
 */
internal class CouponSheetHiddenHandler(
    private val showCouponSheetDelegate: e1_2<Boolean>
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        showCouponSheetDelegate.value = false
    }
}

/** Applies a voucher picked from the coupon sheet and validates it. */
internal class VoucherSelectedHandler(
    private val viewModel: CartViewModel
) : (RestaurantVoucher, Boolean) -> Unit {
    /**
     * appliedVoucher is set first, because promoCode is then read back from it; the !! relies on
     * that assignment. The handler then records fromList and calls validateVoucher(true). Setting
     * checkApplyVoucher to true last lets the card show the applied or invalid status.
     */
    override fun invoke(code: RestaurantVoucher, fromList: Boolean) {
        viewModel.appliedVoucher.value = code
        viewModel.promoCode.value = viewModel.appliedVoucher.value!!.voucher_code.toNonNullString()
        viewModel.fromList.value = fromList
        viewModel.validateVoucher(true)
        viewModel.checkApplyVoucher.value = true
    }
}
