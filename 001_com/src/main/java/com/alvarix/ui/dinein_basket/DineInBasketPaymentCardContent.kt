/*
 * Draws the payment section of the dine-in basket: a title, then a clickable row with a payment
 * icon, the selected method's card_type or a prompt, and a trailing arrow icon. Three state values
 * from the caller drive it. selectedPayment supplies the row text, and showOrderPlaceLoader turns
 * the click off while it is true. showPaymentDialog goes into the DineInBasketPaymentMethodClick
 * handler, which is passed to a_2.k for the row.
 */
package com.alvarix.ui.dinein_basket

import a5.d_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.layout.a_2
import c0.i1_2
import c0.v
import c0.w_2
import com.alvarix.R
import com.alvarix.model.PaymentMethod
import com.alvarix.ui.common_widget.CommonWidgetKt
import com.alvarix.ui.theme.ColorKt
import com.alvarix.ui.theme.TypeKt
import f7.b_2
import h1.k_2
import h1.n_2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import pl.b0_2
import s0.m1_2
import u0.e1_2
import u0.e_2
import u0.k2_2
import u0.l_2
import u0.q_2
import wj.c3_2

/**
 * Card content with the "Payment method" title and a clickable row showing the selected
 * payment method; the row is disabled while an order is being placed.
 */
internal class DineInBasketPaymentCardContent(
    private val modifier: n_2,
    private val showPaymentDialog: e1_2<Boolean>,
    private val showOrderPlaceLoader: e1_2<Boolean>,
    private val selectedPayment: e1_2<PaymentMethod?>,
) : Lambda<Unit>(3), Function3<w_2, l_2, Int, Unit> {

    /**
     * This is the same early return as in the totals card: when changed masked with 0x51 is 16 and
     * G() is true, V() runs and no content is emitted.
     */
    override fun invoke(
        cardScope: w_2,
        composer: l_2,
        changed: Int,
    ) {
        if ((changed and 0x51) == 16) {
            val skippingComposer = composer as q_2
            if (skippingComposer.G()) {
                skippingComposer.V()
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
        val nodeConstructor = d2.f_2.b
        val columnContent = a_2.j(modifierCompanion)
        // The flag is read once and checked both before the column and before the row; when it is
        // false, j0() runs and then a NullPointerException is thrown.
        val hasUiApplier = composerImpl.a is e_2
        if (!hasUiApplier) {
            b0_2.j0()
            throw NullPointerException()
        }
        composerImpl.e0()
        if (composerImpl.O) {
            composerImpl.m(nodeConstructor)
        } else {
            composerImpl.n0()
        }
        val setMeasurePolicy = d2.f_2.f
        b0_2.y0(composerImpl, columnMeasurePolicy, setMeasurePolicy)
        val setCompositionLocals = d2.f_2.e
        b0_2.y0(composerImpl, columnLocals, setCompositionLocals)
        val setCompoundKeyHash = d2.f_2.i
        if (composerImpl.O || !c3_2.w(composerImpl.Q(), columnKeyHash)) {
            u0.m_2.v(columnKeyHash, composerImpl, columnKeyHash, setCompoundKeyHash)
        }
        columnContent.invoke(k2_2(composerImpl), composerImpl, 0)
        composerImpl.b0(2058660585)
        val black = ColorKt.getBlack()
        val gilroySemiFont = TypeKt.getGilroySemiFont()
        val padding16 = 16f
        val padding8 = 8f
        CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
            androidx.compose.foundation.layout.a_2.y(modifier, padding16, padding8, 0.0f, 0.0f, 12),
            "Payment method", 0L, null, black, gilroySemiFont, 5, null, composerImpl, 221232, 140
        )
        CommonWidgetKt.MarginVertical(4, composerImpl, 6)
        val paddedModifier = androidx.compose.foundation.layout.a_2.u(modifier, padding16)
        // The row can't be clicked while the order is being placed
        val clickEnabled = !`DineInBasket$lambda$37`(showOrderPlaceLoader)
        // A new handler is built and passed to k0 only when g reports a change for
        // showPaymentDialog or Q() returns the i7.g_2.C marker. Otherwise the object from Q() is
        // reused, and the b0/r(false) pair wraps this whole step.
        composerImpl.b0(1157296644)
        val dialogStateChanged = composerImpl.g(showPaymentDialog)
        var onClick = composerImpl.Q()
        if (dialogStateChanged || onClick == i7.g_2.C) {
            onClick = DineInBasketPaymentMethodClick(showPaymentDialog)
            composerImpl.k0(onClick)
        }
        composerImpl.r(false)
        // onClick is cast to el.a_2 here, so a value of any other type coming from Q() would throw
        // a ClassCastException.
        val rowModifier = androidx.compose.foundation.a_2.f(
            androidx.compose.foundation.a_2.k(paddedModifier, null, null, clickEnabled, null, onClick as el.a_2, 24),
            ColorKt.getWhite()
        )
        val centerVertically = b_2.N
        composerImpl.b0(693286680)
        val rowMeasurePolicy = i1_2.a(c0.k_2.a, centerVertically, composerImpl, 48)
        composerImpl.b0(-1323940314)
        val rowKeyHash = composerImpl.P
        val rowLocals = composerImpl.n()
        val rowContent = a_2.j(rowModifier)
        if (!hasUiApplier) {
            b0_2.j0()
            throw NullPointerException()
        }
        composerImpl.e0()
        if (composerImpl.O) {
            composerImpl.m(nodeConstructor)
        } else {
            composerImpl.n0()
        }
        b0_2.y0(composerImpl, rowMeasurePolicy, setMeasurePolicy)
        b0_2.y0(composerImpl, rowLocals, setCompositionLocals)
        if (composerImpl.O || !c3_2.w(composerImpl.Q(), rowKeyHash)) {
            u0.m_2.v(rowKeyHash, composerImpl, rowKeyHash, setCompoundKeyHash)
        }
        u0.m_2.t(0, rowContent, k2_2(composerImpl), composerImpl, 2058660585)
        val paymentIcon = b0_2.q0(R.drawable.ic_payment, composerImpl, 0)
        val iconTint = ColorKt.getBlack()
        m1_2.a(paymentIcon, "", androidx.compose.foundation.layout.e_2.p(modifier, 25f), iconTint, composerImpl, 3128, 0)
        val method: PaymentMethod? = `DineInBasket$lambda$82`(selectedPayment)
        // The prompt is shown whenever method?.card_type evaluates to null, which covers the case
        // where no payment method has been selected.
        val cardType = method?.card_type ?: "Select a payment method"
        val gilroySemiFont1 = TypeKt.getGilroySemiFont()
        val textModifier = androidx.compose.foundation.layout.a_2.w(modifier, padding8, 0.0f, 2)
        val weight = 1.0f
        // The weight is the constant 1.0f, so neither this check nor the clamp to Float.MAX_VALUE
        // below ever changes it.
        if (!(1.0f > 0.0)) {
            val message = d_2.m("invalid weight ", 1.0f, "; must be greater than zero")
            throw IllegalArgumentException(message.toString())
        }
        // LayoutWeightElement with weight 1 and fill true lets the text take the row width left
        // over between the two icons, which keeps the arrow at the row's end.
        CommonWidgetKt.CommonTextViewSize14_WSYZhkU(
            textModifier.then(LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)),
            cardType, 0L, null, 0L, 0L, 0, gilroySemiFont1, 5, null, 0, composerImpl,
            12582912, 0, 1660
        )
        m1_2.a(
            b0_2.q0(R.drawable.ic_left_arrow, composerImpl, 0), "",
            androidx.compose.ui.draw.a_2.h(modifier), 0L, composerImpl, 56, 8
        )
        // The first call balances the clickable row and the second balances the outer column
        // opened at the top.
        u0.m_2.C(composerImpl, false, true, false, false)
        u0.m_2.C(composerImpl, false, true, false, false)
    }
}
