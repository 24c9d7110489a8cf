/*
 * Draws the order-totals column of the dine-in basket, and while drawing it recomputes the values
 * held in cartSubtotal and cartGrandTotal through the DineInBasket$lambda accessors. invoke first
 * rebuilds the subtotal from cartItems. It then derives the grand total from that subtotal and the
 * fee, gratuity, discount and charity values. Only after that does it emit rows that read those
 * values back, so the rows show the numbers computed in the same pass. Service fee and discount
 * rows appear only for positive amounts, while Total and Remaining Amount are emitted on every
 * pass that gets past the early return. Every row repeats the same emit sequence on the one
 * composer.
 */
package com.alvarix.ui.dinein_basket

import a5.d_2
import androidx.compose.foundation.layout.a_2
import c0.i1_2
import c0.k_2
import c0.v
import c0.w_2
import com.alvarix.model.Order
import com.alvarix.model.OrderItem
import com.alvarix.ui.common_widget.CommonWidgetKt
import com.alvarix.ui.theme.ColorKt
import com.alvarix.ui.theme.TypeKt
import com.alvarix.utils.ExtensionsKt
import f1.t_2
import f7.b_2
import h1.n_2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import p2.e0_2
import pl.b0_2
import tk.o_2
import tk.r_2
import u0.b1_2
import u0.e1_2
import u0.e_2
import u0.k2_2
import u0.l_2
import u0.q_2
import wj.c3_2

/**
 * Card content listing the order totals: sub total, service fees, discount, total and the
 * amount still to be paid.
 */
internal class DineInBasketOrderTotalsContent(
    private val modifier: n_2,
    private val cartItems: t_2<OrderItem>,
    private val cartSubtotal: b1_2,
    private val cartServiceFee: b1_2,
    private val cartGratuity: b1_2,
    private val cartDiscount: b1_2,
    private val cartCharity: b1_2,
    private val cartGrandTotal: b1_2,
    private val currency: String,
    private val orderModel: e1_2<Order?>,
) : Lambda<Unit>(3), Function3<w_2, l_2, Int, Unit> {

    /**
     * Work runs in a fixed order: the early-return check, the column setup, the total
     * recomputation, then the rows from top to bottom; cardScope is never read.
     */
    override fun invoke(
        cardScope: w_2,
        composer: l_2,
        changed: Int,
    ) {
        // When changed masked with 0x51 equals 16 and G() returns true, V() runs and nothing below
        // executes, so that pass does not recompute the totals either.
        if ((changed and 0x51) == 16) {
            val skippingComposer = composer as q_2
            if (skippingComposer.G()) {
                skippingComposer.V()
                return
            }
        }
        val columnModifier = a_2.w(modifier, 16f, 0.0f, 2)
        val composerImpl = composer as q_2
        composerImpl.b0(-483455358)
        val columnMeasurePolicy = v.a(k_2.c, b_2.P, composerImpl, 0)
        composerImpl.b0(-1323940314)
        val columnKeyHash = composerImpl.P
        val columnLocals = composerImpl.n()
        val columnConstructor = d2.f_2.b
        val columnContent = androidx.compose.ui.layout.a_2.j(columnModifier)
        // The flag is read once and reused before each row below; when it is false, j0() runs and
        // a NullPointerException is thrown before e0 is reached.
        val hasUiApplier = composerImpl.a is e_2
        if (!hasUiApplier) {
            b0_2.j0()
            throw NullPointerException()
        }
        composerImpl.e0()
        if (composerImpl.O) {
            composerImpl.m(columnConstructor)
        } else {
            composerImpl.n0()
        }
        b0_2.y0(composerImpl, columnMeasurePolicy, d2.f_2.f)
        b0_2.y0(composerImpl, columnLocals, d2.f_2.e)
        val columnSetKeyHash = d2.f_2.i
        // The key hash goes through u0.m_2.v only when O is set or c3_2.w finds that Q() differs
        // from columnKeyHash; every row below repeats this test with its own hash.
        if (composerImpl.O || !c3_2.w(composerImpl.Q(), columnKeyHash)) {
            u0.m_2.v(columnKeyHash, composerImpl, columnKeyHash, columnSetKeyHash)
        }
        u0.m_2.t(0, columnContent, k2_2(composerImpl), composerImpl, 2058660585)
        // Recompute the subtotal from the items and their addons
        `DineInBasket$lambda$47`(cartSubtotal, 0.0f)
        // The running value was just reset to 0, so each pass sums from scratch instead of adding
        // onto the previous pass's subtotal; an empty cartItems leaves it at 0.
        val size = cartItems.size
        for (index in 0 until size) {
            val item = cartItems[index]
            val subtotalSoFar = `DineInBasket$lambda$46`(cartSubtotal)
            val addons = item.order_item_addons
            val addonsTotal: Float
            // An item whose order_item_addons is null adds no addon amount; otherwise each addon's
            // price times its quantity (converted to Float) is collected and handed to F1.
            if (addons != null) {
                val addonPrices = ArrayList<Float>(o_2.W0(addons, 10))
                for (addon in addons) {
                    val quantity = addon.quantity.toFloat()
                    addonPrices.add(addon.price * quantity)
                }
                addonsTotal = r_2.F1(addonPrices)
            } else {
                addonsTotal = 0.0f
            }
            // addonsTotal is multiplied by item.quantity together with the price. For example,
            // price 10, addonsTotal 3 and quantity 2 give (10 + 3) × 2 = 26, which is added to
            // subtotalSoFar and written back as the new running value.
            `DineInBasket$lambda$47`(cartSubtotal, (item.price + addonsTotal) * item.quantity + subtotalSoFar)
        }
        // Grand total = subtotal + service fee + gratuity - discount + charity
        val subtotal = `DineInBasket$lambda$46`(cartSubtotal)
        // Worked example: subtotal 26, service fee 2, gratuity 1, discount 3 and charity 0.5 give
        // 2 + 26 = 28, then 1 + 28 − 3 = 26, then 0.5 + 26 = 26.5. That result is what lambda$86
        // receives for cartGrandTotal, all in Float arithmetic.
        val withServiceFee = `DineInBasket$lambda$52`(cartServiceFee) + subtotal
        val afterDiscount = `DineInBasket$lambda$49`(cartGratuity) + withServiceFee - `DineInBasket$lambda$55`(cartDiscount)
        // Gratuity and charity enter the grand total here but get no row of their own below, so
        // the rows shown need not add up to the Total line.
        `DineInBasket$lambda$86`(cartGrandTotal, `DineInBasket$lambda$58`(cartCharity) + afterDiscount)
        val modifierCompanion = h1.k_2.v
        val padding8 = 8f
        val padding4 = 4f
        val subtotalRowModifier = androidx.compose.foundation.layout.e_2.g(a_2.y(modifierCompanion, 0.0f, padding8, 0.0f, padding4, 5))
        val centerVertically = b_2.N
        val spaceBetween = k_2.g
        composerImpl.b0(693286680)
        val subtotalRowPolicy = i1_2.a(spaceBetween, centerVertically, composerImpl, 54)
        composerImpl.b0(-1323940314)
        val subtotalKeyHash = composerImpl.P
        val subtotalLocals = composerImpl.n()
        val nodeConstructor = d2.f_2.b
        val subtotalContent = androidx.compose.ui.layout.a_2.j(subtotalRowModifier)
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
        b0_2.y0(composerImpl, subtotalRowPolicy, setMeasurePolicy)
        val setCompositionLocals = d2.f_2.e
        b0_2.y0(composerImpl, subtotalLocals, setCompositionLocals)
        val setCompoundKeyHash = d2.f_2.i
        if (composerImpl.O || !c3_2.w(composerImpl.Q(), subtotalKeyHash)) {
            u0.m_2.v(subtotalKeyHash, composerImpl, subtotalKeyHash, setCompoundKeyHash)
        }
        subtotalContent.invoke(k2_2(composerImpl), composerImpl, 0)
        composerImpl.b0(2058660585)
        CommonWidgetKt.CommonTextViewSize14_WSYZhkU(
            null, "Sub Total", 0L, null, ColorKt.getGrey8f8f8a(), 0L, 0, null,
            0, null, 0, composerImpl, 24624, 0, 2029
        )
        val subtotalText = d_2.o(currency, ExtensionsKt.format(`DineInBasket$lambda$46`(cartSubtotal)))
        val grey8f8f8a = ColorKt.getGrey8f8f8a()
        CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
            null, subtotalText, 0L, e0_2(500), grey8f8f8a,
            TypeKt.getGilroyNormalFont(), 0, null, composerImpl, 224256, 197
        )
        // Every row ends with this u0.m_2.C call, which balances the b0(693286680) setup begun for
        // that row.
        u0.m_2.C(composerImpl, false, true, false, false)
        // b0 runs before the condition and r(false) runs after it on both paths, so the pair stays
        // balanced whether or not the row is emitted. A fee of exactly 0, or a negative one, hides
        // the row, though the grand total still adds it.
        composerImpl.b0(730842230)
        if (`DineInBasket$lambda$52`(cartServiceFee) > 0.0f) {
            val serviceFeeRowModifier = a_2.w(androidx.compose.foundation.layout.e_2.g(modifierCompanion), 0.0f, padding4, 1)
            composerImpl.b0(693286680)
            val serviceFeeRowPolicy = i1_2.a(spaceBetween, centerVertically, composerImpl, 54)
            composerImpl.b0(-1323940314)
            val serviceFeeKeyHash = composerImpl.P
            val serviceFeeLocals = composerImpl.n()
            val serviceFeeContent = androidx.compose.ui.layout.a_2.j(serviceFeeRowModifier)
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
            b0_2.y0(composerImpl, serviceFeeRowPolicy, setMeasurePolicy)
            b0_2.y0(composerImpl, serviceFeeLocals, setCompositionLocals)
            if (composerImpl.O || !c3_2.w(composerImpl.Q(), serviceFeeKeyHash)) {
                u0.m_2.v(serviceFeeKeyHash, composerImpl, serviceFeeKeyHash, setCompoundKeyHash)
            }
            serviceFeeContent.invoke(k2_2(composerImpl), composerImpl, 0)
            composerImpl.b0(2058660585)
            CommonWidgetKt.CommonTextViewSize14_WSYZhkU(
                null, "Service Fees", 0L, null, ColorKt.getGrey8f8f8a(), 0L, 0,
                null, 0, null, 0, composerImpl, 24624, 0, 2029
            )
            val serviceFeeText = d_2.o(currency, ExtensionsKt.format(`DineInBasket$lambda$52`(cartServiceFee)))
            val serviceFeeColor = ColorKt.getGrey8f8f8a()
            CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
                null, serviceFeeText, 0L, e0_2(500), serviceFeeColor,
                TypeKt.getGilroyNormalFont(), 0, null, composerImpl, 224256, 197
            )
            u0.m_2.C(composerImpl, false, true, false, false)
        }
        composerImpl.r(false)
        // This uses the same pairing as the service fee. Only a positive cartDiscount gets a row,
        // drawn in green, while the grand total above subtracts the value whatever its sign.
        composerImpl.b0(730843453)
        if (`DineInBasket$lambda$55`(cartDiscount) > 0.0f) {
            val discountRowModifier = a_2.w(androidx.compose.foundation.layout.e_2.g(modifierCompanion), 0.0f, padding4, 1)
            composerImpl.b0(693286680)
            val discountRowPolicy = i1_2.a(spaceBetween, centerVertically, composerImpl, 54)
            composerImpl.b0(-1323940314)
            val discountKeyHash = composerImpl.P
            val discountLocals = composerImpl.n()
            val discountContent = androidx.compose.ui.layout.a_2.j(discountRowModifier)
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
            b0_2.y0(composerImpl, discountRowPolicy, setMeasurePolicy)
            b0_2.y0(composerImpl, discountLocals, setCompositionLocals)
            if (composerImpl.O || !c3_2.w(composerImpl.Q(), discountKeyHash)) {
                u0.m_2.v(discountKeyHash, composerImpl, discountKeyHash, setCompoundKeyHash)
            }
            discountContent.invoke(k2_2(composerImpl), composerImpl, 0)
            composerImpl.b0(2058660585)
            CommonWidgetKt.CommonTextViewSize14_WSYZhkU(
                null, "Discount", 0L, null, ColorKt.getGreen(), 0L, 0, null, 0,
                null, 0, composerImpl, 24624, 0, 2029
            )
            val discountText = d_2.o(currency, ExtensionsKt.format(`DineInBasket$lambda$55`(cartDiscount)))
            val green = ColorKt.getGreen()
            CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
                null, discountText, 0L, e0_2(500), green,
                TypeKt.getGilroyNormalFont(), 0, null, composerImpl, 224256, 197
            )
            u0.m_2.C(composerImpl, false, true, false, false)
        }
        composerImpl.r(false)
        sf.f_2.n(
            a_2.w(androidx.compose.foundation.layout.e_2.g(modifier), 0.0f, padding8, 1), 1f, ColorKt.getOutline_grey(), composerImpl,
            432, 0
        )
        // The Total and Remaining Amount rows have no condition and are built with the same
        // modifier arguments, so they share the same spacing.
        val totalRowModifier = a_2.y(androidx.compose.foundation.layout.e_2.g(modifierCompanion), 0.0f, padding4, 0.0f, padding8, 5)
        composerImpl.b0(693286680)
        val totalRowPolicy = i1_2.a(spaceBetween, centerVertically, composerImpl, 54)
        composerImpl.b0(-1323940314)
        val totalKeyHash = composerImpl.P
        val totalLocals = composerImpl.n()
        val totalContent = androidx.compose.ui.layout.a_2.j(totalRowModifier)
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
        b0_2.y0(composerImpl, totalRowPolicy, setMeasurePolicy)
        b0_2.y0(composerImpl, totalLocals, setCompositionLocals)
        if (composerImpl.O || !c3_2.w(composerImpl.Q(), totalKeyHash)) {
            u0.m_2.v(totalKeyHash, composerImpl, totalKeyHash, setCompoundKeyHash)
        }
        CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
            null, "Total", 0L, d_2.s(0, totalContent, k2_2(composerImpl), composerImpl, 2058660585, 600),
            0L, TypeKt.getGilroyNormalFont(), 0, null, composerImpl, 199728, 213
        )
        val gilroyNormalFont = TypeKt.getGilroyNormalFont()
        // The value is read back through lambda$85, so it shows the grand total written earlier in
        // this same invoke, not one from a previous pass.
        CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
            null,
            d_2.o(currency, ExtensionsKt.format(`DineInBasket$lambda$85`(cartGrandTotal))), 0L, e0_2(600), 0L,
            gilroyNormalFont, 0, null, composerImpl, 199680, 213
        )
        u0.m_2.C(composerImpl, false, true, false, false)
        val remainingRowModifier = a_2.y(androidx.compose.foundation.layout.e_2.g(modifierCompanion), 0.0f, padding4, 0.0f, padding8, 5)
        composerImpl.b0(693286680)
        val remainingRowPolicy = i1_2.a(spaceBetween, centerVertically, composerImpl, 54)
        composerImpl.b0(-1323940314)
        val remainingKeyHash = composerImpl.P
        val remainingLocals = composerImpl.n()
        val remainingContent = androidx.compose.ui.layout.a_2.j(remainingRowModifier)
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
        b0_2.y0(composerImpl, remainingRowPolicy, setMeasurePolicy)
        b0_2.y0(composerImpl, remainingLocals, setCompositionLocals)
        if (composerImpl.O || !c3_2.w(composerImpl.Q(), remainingKeyHash)) {
            u0.m_2.v(remainingKeyHash, composerImpl, remainingKeyHash, setCompoundKeyHash)
        }
        CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
            null, "Remaining Amount", 0L,
            d_2.s(0, remainingContent, k2_2(composerImpl), composerImpl, 2058660585, 600), 0L, TypeKt.getGilroyNormalFont(), 0, null, composerImpl, 199728,
            213
        )
        // Remaining amount = grand total minus what has already been paid on the order
        val order: Order? = `DineInBasket$lambda$5`(orderModel)
        // A null order counts as nothing paid, so Remaining Amount then equals Total. Nothing
        // clamps the difference: a grand total of 26.5 with total_paid 30 shows −3.5.
        val totalPaid = order?.total_paid ?: 0.0f
        val gilroyNormalFont1 = TypeKt.getGilroyNormalFont()
        CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
            null,
            d_2.o(currency, ExtensionsKt.format(`DineInBasket$lambda$85`(cartGrandTotal) - totalPaid)), 0L, e0_2(600), 0L,
            gilroyNormalFont1, 0, null, composerImpl, 199680, 213
        )
        u0.m_2.C(composerImpl, false, true, false, false)
        // There are two closing calls: the first matches the Remaining Amount row, as after each
        // earlier row, and the second matches the column set up at the start.
        u0.m_2.C(composerImpl, false, true, false, false)
    }
}
