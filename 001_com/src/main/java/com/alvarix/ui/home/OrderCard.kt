/*
 * Lays out one card for the entry at index in listOfOrder: a row holding the restaurant logo, a
 * weighted column with order number and status, an action text and a close icon. The row, the
 * action text and the close icon each get their own callback through
 * androidx.compose.foundation.a_2.k: OpenOrderAction, OrderStatusAction and a remembered
 * ConfirmClearBasketAction. The entry's selected flag drives the action label and what those
 * callbacks do, and the modifier argument is the base of every child modifier.
 */
package com.alvarix.ui.home

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.a_2
import c0.i1_2
import c0.k_2
import c0.v
import c0.w_2
import com.alvarix.R
import com.alvarix.model.OrderHistory
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.GilroyNormalFont
import com.alvarix.ui.theme.MateBlack
import f1.t_2
import f7.b_2
import h1.n_2
import p2.e0_2
import pl.b0_2
import s0.m1_2
import s0.n7_2
import u0.e1_2
import u0.e_2
import u0.k2_2
import u0.l_2
import u0.q_2
import v2.j_2
import w4.o_2

/**
 * index must be a valid position in listOfOrder, since every read uses listOfOrder[index] with no
 * bounds check.
 */
internal class OrderCard(
    private val modifier: n_2,
    private val listOfOrder: t_2<OrderHistory>,
    private val index: Int,
    private val navController: o_2?,
    private val confirmationMessage: e1_2<String>,
    private val showClearCartConfirmation: e1_2<Boolean>,
) : (w_2, l_2, Int) -> Unit {
    override fun invoke(cardScope: w_2, composer: l_2, changed: Int) {
        // changed is masked with 0x51 (81), and only a result of exactly 16 lets G() decide
        // whether to call V() and return early; changed 16 gives 16 and may skip, while 17 gives
        // 17 and always runs the body.
        if ((changed and 0x51) == 16) {
            val skippingComposer = composer as q_2
            if (skippingComposer.G()) {
                skippingComposer.V()
                return
            }
        }
        // The whole row gets OpenOrderAction, which acts only for a selected order; 12f and 6f go
        // to a_2.v on the incoming modifier first.
        val rowModifier = androidx.compose.foundation.a_2.k(
            a_2.v(modifier, 12f, 6f),
            null,
            null,
            false,
            null,
            OpenOrderAction(listOfOrder, index, navController),
            28
        )
        val verticalAlignment = b_2.N
        val horizontalArrangement = k_2.e
        val composerImpl = composer as q_2

        // Row: restaurant logo, order details and actions
        composerImpl.b0(693286680)
        val rowMeasurePolicy = i1_2.a(horizontalArrangement, verticalAlignment, composerImpl, 54)
        composerImpl.b0(-1323940314)
        val rowKeyHash = composerImpl.P
        val rowLocalMap = composerImpl.n()
        val nodeConstructor = d2.f_2.b
        val rowContent = androidx.compose.ui.layout.a_2.j(rowModifier)
        // Computed once here and checked again before the column node below.
        val hasApplier = composerImpl.a is e_2
        if (!hasApplier) {
            b0_2.j0()
        }
        composerImpl.e0()
        if (composerImpl.O) {
            composerImpl.m(nodeConstructor)
        } else {
            composerImpl.n0()
        }
        // These three d2.f_2 values are reused unchanged for the column node.
        val setMeasurePolicy = d2.f_2.f
        b0_2.y0(composerImpl, rowMeasurePolicy, setMeasurePolicy)
        val setLocalMap = d2.f_2.e
        b0_2.y0(composerImpl, rowLocalMap, setLocalMap)
        val setKeyHash = d2.f_2.i
        // The key hash is written only when O is set or Q() returns something other than
        // rowKeyHash, so an unchanged hash is not written again.
        if (composerImpl.O || composerImpl.Q() != rowKeyHash) {
            u0.m_2.v(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
        }
        u0.m_2.t(0, rowContent, k2_2(composerImpl), composerImpl, 2058660585)

        val logoUrl = listOfOrder[index].logoUrl
        val contentScale = f7.a_2.D
        // errorPainter and placeholderPainter load the same drawable, so both painter arguments of
        // g7.l_2.d are identical.
        val errorPainter = b0_2.q0(R.drawable.restaurant_banner_placeholder, composerImpl, 0)
        val placeholderPainter = b0_2.q0(R.drawable.restaurant_banner_placeholder, composerImpl, 0)
        val logoBackground = o1.t_2.f
        val logoShape = j0.i_2.a
        g7.l_2.d(
            logoUrl,
            null,
            androidx.compose.foundation.layout.e_2.p(
                androidx.compose.ui.draw.a_2.b(
                    androidx.compose.foundation.a_2.e(modifier, logoBackground, logoShape),
                    logoShape
                ),
                45f
            ),
            placeholderPainter,
            errorPainter,
            contentScale,
            composerImpl,
            36912,
            6,
            15328
        )

        val weight = 1.0f
        // weight is the constant 1.0, so the positive check passes and the Float.MAX_VALUE cap
        // leaves it at 1.0; LayoutWeightElement gets 1.0 with fill true, so the column takes the
        // width left beside the logo and the trailing items.
        if (!(1.0f > 0.0)) {
            val message = "invalid weight " + 1.0f + "; must be greater than zero"
            throw IllegalArgumentException(message.toString())
        }
        val columnModifier = a_2.w(
            modifier.then(LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)),
            4f,
            0.0f,
            2
        )

        // Column: order number and order status
        composerImpl.b0(-483455358)
        // The column node repeats the row steps with its own measure policy, local map and key
        // hash, but the same node constructor.
        val columnMeasurePolicy = v.a(k_2.c, b_2.P, composerImpl, 0)
        composerImpl.b0(-1323940314)
        val columnKeyHash = composerImpl.P
        val columnLocalMap = composerImpl.n()
        val columnContent = androidx.compose.ui.layout.a_2.j(columnModifier)
        if (!hasApplier) {
            b0_2.j0()
        }
        composerImpl.e0()
        if (composerImpl.O) {
            composerImpl.m(nodeConstructor)
        } else {
            composerImpl.n0()
        }
        b0_2.y0(composerImpl, columnMeasurePolicy, setMeasurePolicy)
        b0_2.y0(composerImpl, columnLocalMap, setLocalMap)
        if (composerImpl.O || composerImpl.Q() != columnKeyHash) {
            u0.m_2.v(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
        }
        u0.m_2.t(0, columnContent, k2_2(composerImpl), composerImpl, 2058660585)

        val orderNumber = toNonNullString(listOfOrder[index].order_number)
        val orderNumberSize = g7.l_2.k0(16)
        // e0_2(600) is used for the order number, the status and the action text, giving all three
        // the same weight value.
        val orderNumberWeight = e0_2(600)
        n7_2.b(
            orderNumber,
            null,
            MateBlack,
            orderNumberSize,
            null,
            orderNumberWeight,
            GilroyNormalFont,
            0L,
            null,
            v2.i_2(5),
            0L,
            2,
            false,
            1,
            0,
            null,
            null,
            composerImpl,
            1772928,
            3120,
            120210
        )
        val orderStatusSize = g7.l_2.k0(12)
        CommonTextViewSize14(
            null,
            toNonNullString(listOfOrder[index].orderStatus),
            orderStatusSize,
            e0_2(600),
            0L,
            0L,
            0,
            null,
            5,
            null,
            0,
            composerImpl,
            3456,
            0,
            1777
        )
        // This call ends the column section, so the action text and close icon that follow sit in
        // the row beside it; the matching call at the end ends the row.
        u0.m_2.C(composerImpl, false, true, false, false)

        // Selected orders read View Cart and unselected ones View Order, while OrderStatusAction
        // picks the route for the tap.
        val actionText = if (listOfOrder[index].selected) "View Cart" else "View Order"
        val actionWeight = e0_2(600)
        CommonTextViewSize14(
            androidx.compose.foundation.a_2.k(
                modifier,
                null,
                null,
                false,
                null,
                OrderStatusAction(listOfOrder, index, navController),
                28
            ),
            actionText,
            0L,
            actionWeight,
            j9.a_2.z(R.color.primary_color, composerImpl),
            0L,
            0,
            null,
            0,
            j_2.c,
            0,
            composerImpl,
            805309440,
            0,
            1508
        )
        // The close icon's tint uses the same primary_color as the action text.
        MarginHorizontal(10, composerImpl, 6)
        val closeIcon = b0_2.q0(R.drawable.ic_close, composerImpl, 0)
        val closeTint = j9.a_2.z(R.color.primary_color, composerImpl)

        // Remembered close action, recreated when any of its inputs change
        val keys = arrayOf<Any?>(listOfOrder, index, confirmationMessage, showClearCartConfirmation)
        composerImpl.b0(-568225417)
        var keysChanged = false
        for (i in 0 until 4) {
            // or is used instead of || so g runs on all four keys even after one reports a change.
            keysChanged = keysChanged or composerImpl.g(keys[i])
        }
        var onCloseClick = composerImpl.Q()
        // The stored value is reused only when no key changed and it is not i7.g_2.C; otherwise a
        // new ConfirmClearBasketAction is built and stored through k0 for the next pass.
        if (keysChanged || onCloseClick == i7.g_2.C) {
            onCloseClick = ConfirmClearBasketAction(listOfOrder, index, confirmationMessage, showClearCartConfirmation)
            composerImpl.k0(onCloseClick)
        }
        composerImpl.r(false)
        // The cast relies on the slot holding the ConfirmClearBasketAction stored above.
        @Suppress("UNCHECKED_CAST")
        m1_2.a(
            closeIcon,
            null,
            a_2.u(
                androidx.compose.ui.draw.a_2.g(
                    androidx.compose.foundation.layout.e_2.p(
                        a_2.y(
                            androidx.compose.foundation.a_2.k(
                                modifier,
                                null,
                                null,
                                false,
                                null,
                                onCloseClick as () -> Unit,
                                28
                            ),
                            11f,
                            0.0f,
                            0.0f,
                            0.0f,
                            14
                        ),
                        30f
                    ),
                    b0_2.q0(R.drawable.ic_off_white_round_background, composerImpl, 0),
                    null,
                    f7.a_2.A,
                    0.0f,
                    null,
                    54
                ),
                8f
            ),
            closeTint,
            composerImpl,
            56,
            0
        )
        u0.m_2.C(composerImpl, false, true, false, false)
    }
}
