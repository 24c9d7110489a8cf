/*
 * Emits the payment-method card of the checkout screen: a title, then a clickable row holding an
 * icon, a text and the ic_left_arrow drawable. The icon and text are read from
 * viewModel.selectedPayment on every call, falling back to R.drawable.ic_payment and "Select a
 * payment method" when nothing is selected. A click writes true to viewModel.showPaymentDialog,
 * and the row's enabled argument is the negated value held by showOrderPlaceLoaderDelegate. The
 * untyped three-argument invoke only casts and forwards to the typed invoke, which expects the
 * column scope, the composer and an Int flag set.
 */
package com.alvarix.ui.checkout

import a5.d_2

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.layout.a_2

import c0.i1_2
import c0.v
import c0.w_2

import com.alvarix.R
import com.alvarix.model.PaymentMethod
import com.alvarix.ui.common_widget.CommonWidgetKt
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.ui.theme.ColorKt
import com.alvarix.ui.theme.TypeKt

import el.f_2

import f7.b_2

import h1.k_2
import h1.n_2

import kotlin.jvm.internal.m_2

import pl.b0_2

import s0.m1_2

import sk.y_2

import u0.e1_2
import u0.e_2
import u0.k2_2
import u0.l_2
import u0.q_2

/**
 * Content of the "Payment method" card on the checkout screen.
 */
internal class CheckoutPaymentCardContent(
    private val modifier: n_2,
    private val showOrderPlaceLoaderDelegate: e1_2<Boolean>,
    private val viewModel: CartViewModel?,
) : m_2<Any?>(3), f_2<Any?, Any?, Any?, Any?> {
    /**
     * Bridges the generic three-argument interface: p1 must be a w_2, p2 an l_2 and p3 a Number,
     * or the casts fail; the result is always y_2.a.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        invoke(p1 as w_2, p2 as l_2, (p3 as Number).toInt())
        return y_2.a
    }

    operator fun invoke(columnScope: w_2, composer: l_2, i: Int) {
        // Only bits 0x01, 0x10 and 0x40 of i are tested, and the early exit is possible only when
        // 0x10 is set and the other two are clear. For example, i = 16 or 18 gives 16, while i =
        // 17 gives 17 and the card is built. Even then G() must return true before V() is called
        // and nothing below runs.
        if ((i and 0x51) == 16) {
            val composerImpl = composer as q_2
            if (composerImpl.G()) {
                composerImpl.V()
                return
            }
        }
        val composerImpl = composer as q_2
        composerImpl.b0(-483455358)
        val modifierCompanion = k_2.v
        val columnMeasurePolicy = v.a(c0.k_2.c, b_2.P, composerImpl, 0)
        composerImpl.b0(-1323940314)
        val columnKeyHash = composerImpl.P
        val columnLocals = composerImpl.n()
        val constructor = d2.f_2.b
        val columnContent = a_2.j(modifierCompanion)
        // hasApplier is computed once here and reused for the row below; when it is false,
        // b0_2.j0() runs before e0() is called.
        val hasApplier = composerImpl.a is e_2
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
        b0_2.y0(composerImpl, columnMeasurePolicy, setMeasurePolicy)
        val setLocals = d2.f_2.e
        b0_2.y0(composerImpl, columnLocals, setLocals)
        val setKeyHash = d2.f_2.i
        // The key hash is written only when O is true or Q() returns a value different from
        // columnKeyHash. The row repeats the same test with its own hash.
        if (composerImpl.O || composerImpl.Q() != columnKeyHash) {
            u0.m_2.v(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
        }
        columnContent.invoke(k2_2(composerImpl), composerImpl, 0)
        composerImpl.b0(2058660585)
        val black = ColorKt.getBlack()
        val gilroySemiFont = TypeKt.getGilroySemiFont()
        val padding16 = 16f
        val padding8 = 8f
        CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
            androidx.compose.foundation.layout.a_2.y(modifier, padding16, padding8, 0f, 0f, 12),
            "Payment method",
            0L,
            null,
            black,
            gilroySemiFont,
            5,
            null,
            composerImpl,
            221232,
            140,
        )
        CommonWidgetKt.MarginVertical(4, composerImpl, 6)
        // Opens the payment dialog; disabled while the order is being placed
        val rowModifier =
            androidx.compose.foundation.a_2.f(
                androidx.compose.foundation.a_2.k(
                    androidx.compose.foundation.layout.a_2.u(
                        modifier,
                        padding16
                    ), null, null,
                    !getCheckoutLoader(showOrderPlaceLoaderDelegate), null,
                    { viewModel!!.showPaymentDialog.value = true },
                    24
                ),
                ColorKt.getWhite()
            )
        val centerVertically = b_2.N
        composerImpl.b0(693286680)
        val rowMeasurePolicy = i1_2.a(c0.k_2.a, centerVertically, composerImpl, 48)
        composerImpl.b0(-1323940314)
        val rowKeyHash = composerImpl.P
        val rowLocals = composerImpl.n()
        val rowContent = a_2.j(rowModifier)
        if (!hasApplier) {
            b0_2.j0()
        }
        composerImpl.e0()
        if (composerImpl.O) {
            composerImpl.m(constructor)
        } else {
            composerImpl.n0()
        }
        b0_2.y0(composerImpl, rowMeasurePolicy, setMeasurePolicy)
        b0_2.y0(composerImpl, rowLocals, setLocals)
        if (composerImpl.O || composerImpl.Q() != rowKeyHash) {
            u0.m_2.v(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
        }
        u0.m_2.t(0, rowContent, k2_2(composerImpl), composerImpl, 2058660585)
        // When viewModel, its selectedPayment or the value is null, selectedPayment is null and
        // drawableId falls back to R.drawable.ic_payment.
        val selectedPayment = viewModel?.selectedPayment?.value as PaymentMethod?
        val drawableId: Int
        if (selectedPayment != null) {
            val selectedPayment1 = viewModel?.selectedPayment?.value as PaymentMethod?
            if (!nl.m_2.T0(selectedPayment1!!.card_brand, "mastercard", true)) {
                val selectedPayment2 = viewModel?.selectedPayment?.value as PaymentMethod?
                drawableId = selectedPayment2!!.drawableId
            } else {
                drawableId = R.drawable.ic_payment
            }
        } else {
            drawableId = R.drawable.ic_payment
        }
        composerImpl.b0(-1079686291)
        val paymentIcon = b0_2.q0(drawableId, composerImpl, 0)
        val black1 = ColorKt.getBlack()
        m1_2.a(
            paymentIcon,
            "",
            androidx.compose.foundation.layout.e_2.p(modifier, 25f),
            black1,
            composerImpl,
            3128,
            0,
        )
        composerImpl.r(false)
        // card_type is shown as it is. The prompt appears when no method is selected or when the
        // selected method's card_type is null, so a selection with a null card_type still reads
        // "Select a payment method".
        val selectedPaymentMethod: String =
            (viewModel?.selectedPayment?.value as PaymentMethod?)?.card_type
                ?: "Select a payment method"
        val gilroySemiFont1 = TypeKt.getGilroySemiFont()
        val textModifier = androidx.compose.foundation.layout.a_2.w(modifier, padding8, 0f, 2)
        val weight = 1.0f
        // LayoutWeightElement needs a weight above zero, and values above Float.MAX_VALUE are
        // capped. A weight of 1.0 passes both checks unchanged, and true as the second argument
        // makes the text fill its share of the row left by the two icons.
        if (!(weight > 0.0)) {
            throw IllegalArgumentException(d_2.m("invalid weight ", weight, "; must be greater than zero").toString())
        }
        CommonWidgetKt.CommonTextViewSize14_WSYZhkU(
            textModifier.then(LayoutWeightElement(if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)),
            selectedPaymentMethod,
            0L,
            null,
            0L,
            0L,
            0,
            gilroySemiFont1,
            5,
            null,
            0,
            composerImpl,
            12582912,
            0,
            1660,
        )
        m1_2.a(
            b0_2.q0(
                R.drawable.ic_left_arrow,
                composerImpl,
                0
            ),
            "",
            androidx.compose.ui.draw.a_2.h(modifier),
            0L,
            composerImpl,
            56,
            8,
        )
        u0.m_2.C(composerImpl, false, true, false, false)
        u0.m_2.C(composerImpl, false, true, false, false)
    }

    /**
     * Reads the loader flag and casts it to Boolean; the row's enabled argument is its negation.
     */
    private fun getCheckoutLoader(state: e1_2<Boolean>): Boolean {
        return state.value as Boolean
    }
}
