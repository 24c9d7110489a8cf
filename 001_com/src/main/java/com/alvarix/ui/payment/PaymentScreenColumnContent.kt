/*
 * Builds the body of the payment screen column: a heading asking for a payment method, a payment
 * list only when the restaurant has at least one method, an error card only while the split-error
 * state is set, and a footer card added on every full pass. The constructor captures the screen's
 * state holders and callbacks, and invoke hands selected ones on to PaymentScreenPaymentList,
 * PaymentScreenSplitErrorContent and PaymentScreenFooterContent. Shared holders such as
 * selectedPayment, showStripeDialog and showSplitError are passed through to those children rather
 * than read here, apart from showSplitError gating the error card.
 */
package com.alvarix.ui.payment

import android.content.Context

import c0.f1_2
import c0.k_2
import c0.v
import c0.w_2
import c0.x_2

import c1.d_2

import com.alvarix.R
import com.alvarix.model.PaymentMethod
import com.alvarix.model.User
import com.alvarix.ui.common_widget.CommonWidgetKt
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.ui.theme.ColorKt
import com.alvarix.ui.theme.TypeKt
import com.alvarix.utils.MyPreferences

import d2.f_2

import el.a_2
import el.c_2
import el.e_2

import f1.t_2

import f7.b_2

import h1.n_2

import j0.h_2

import kotlin.jvm.internal.m_2

import app.logs.i_2

import pl.b0_2

import s0.c4_2
import s0.o1_2
import s0.t0_2

import sk.y_2

import u0.e1_2
import u0.k2_2
import u0.l_2
import u0.p1_2
import u0.q_2

import y6.j_2

/**
 * dirty and dirty1 reach only the payment list unchanged, and onUpdate reaches only the footer
 * content.
 */
internal class PaymentScreenColumnContent(
    private val columnScope: w_2,
    private val modifier: n_2,
    private val restaurantPayments: t_2<PaymentMethod>?,
    private val showStripeDialog: e1_2<Boolean>,
    private val selectedCardId: e1_2<String>,
    private val isDineIn: Boolean,
    private val context: Context,
    private val fromReservation: Boolean,
    private val cartViewModel: CartViewModel,
    private val myPreferences: MyPreferences,
    private val selectedPayment: e1_2<String>,
    private val onDismiss: a_2<y_2>,
    private val onSkipClick: a_2<y_2>,
    private val dirty: Int,
    private val dirty1: Int,
    private val showSplitError: e1_2<Boolean>,
    private val loggedInUser: User?,
    private val onUpdate: c_2<Any?, y_2>
) : m_2<Any?>(2), e_2<Any?, Any?, Any?> {

    /**
     * Generic entry point: it casts the first argument to the composer and the second to Int, then
     * returns y_2.a; arguments of another type throw ClassCastException.
     */
    override fun invoke(o: Any?, o2: Any?): Any? {
        invoke(o as l_2, (o2 as Number).toInt())
        return y_2.a
    }

    fun invoke(composer: l_2, changed: Int) {
        // The early return needs both the mask test and G() returning true, in which case V() is
        // called and nothing is emitted; changed = 2 gives 2 and 0xb = 2 and passes, while changed
        // = 3 gives 3 and falls through.
        if ((changed and 0xb) == 2) {
            val skippingComposer = composer as q_2
            if (skippingComposer.G()) {
                skippingComposer.V()
                return
            }
        }
        val columnModifier: n_2 = w_2.a(columnScope, modifier)
        val composerImpl = composer as q_2
        // Inlined Column layout
        composerImpl.b0(-483455358)
        val measurePolicy: f1_2 = v.a(k_2.c, b_2.P, composerImpl, 0)
        composerImpl.b0(-1323940314)
        val compositeKeyHash = composerImpl.P
        val localMap: p1_2 = composerImpl.n()
        val nodeFactory: o1_2 = f_2.b
        val skippableContent: c1.c_2 = androidx.compose.ui.layout.a_2.j(columnModifier)
        // If the composer's field a is not a u0.e_2, b0_2.j0() runs and a NullPointerException is
        // thrown before any node work.
        if (composerImpl.a !is u0.e_2) {
            b0_2.j0()
            throw NullPointerException()
        }
        composerImpl.e0()
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.n0()
        }
        b0_2.y0(composerImpl, measurePolicy, f_2.f)
        b0_2.y0(composerImpl, localMap, f_2.e)
        val setCompositeKeyHash: c4_2 = f_2.i
        // The key hash is written again only when O is set or Q() differs from the hash read
        // before the node step.
        if (composerImpl.O || composerImpl.Q() != compositeKeyHash) {
            u0.m_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        u0.m_2.t(0, skippableContent, k2_2(composerImpl), composerImpl, 2058660585)
        val columnScopeInstance: x_2 = x_2.a
        CommonWidgetKt.CommonTextViewSize14_WSYZhkU(androidx.compose.foundation.layout.e_2.g(modifier),
            kotlin.jvm.internal.l_2.H(R.string.select_your_preferred_method_of_payment, composerImpl), 0L, null, 0L, 0L, 0,
            TypeKt.getGilroyNormalFont(), 3, null, 0, composerImpl, 12582912, 0, 1660)
        composerImpl.b0(1402070939)
        // A null or empty restaurantPayments skips both the margin and the list, so the heading is
        // followed directly by the error card or footer.
        if (restaurantPayments != null && restaurantPayments.size > 0) {
            CommonWidgetKt.MarginVertical(8, composerImpl, 6)
            j_2.f(null, null, null, false, null, null, null, false,
                PaymentScreenPaymentList(restaurantPayments, showStripeDialog, selectedCardId, isDineIn, context,
                    fromReservation, cartViewModel, myPreferences, selectedPayment, columnScopeInstance, modifier,
                    onDismiss, onSkipClick, dirty, dirty1), composerImpl, 0, 255)
        }
        u0.m_2.C(composerImpl, false, false, true, false)
        composerImpl.r(false)
        // Split payment error card
        composerImpl.b0(1402076706)
        // The error card depends only on what PaymentScreen$lambda$12 returns for showSplitError;
        // the same padding value 8 is passed for both padding arguments.
        if (PaymentScreenKt.`PaymentScreen$lambda$12`(showSplitError)) {
            val errorElevation: t0_2 = i_2.n(4f, composerImpl, 62)
            val errorShape: h_2 = j0.i_2.a(12)
            val errorModifier: n_2 = androidx.compose.foundation.layout.e_2.g(modifier)
            val padding = 8f
            ae.a_2.g(androidx.compose.foundation.layout.a_2.v(errorModifier, padding, padding), errorShape,
                i_2.m(ColorKt.getWhite(), composerImpl, 6), errorElevation,
                null,
                d_2.b(composerImpl, -1249063944,
                    PaymentScreenSplitErrorContent(modifier, showSplitError, myPreferences,
                        loggedInUser, cartViewModel)), composerImpl, 196608, 16)
        }
        composerImpl.r(false)
        // Footer card
        val footerElevation: t0_2 = i_2.n(0f, composerImpl, 62)
        // The footer is added whatever the payment list or error state, with elevation value 0
        // where the error card uses 4, and it is the only child given onUpdate.
        ae.a_2.g(null, null, i_2.m(ColorKt.getWhite(), composerImpl, 6), footerElevation, null,
            d_2.b(composerImpl, -423882893,
                PaymentScreenFooterContent(modifier, onDismiss, onUpdate, context,
                    selectedPayment, showStripeDialog, loggedInUser, cartViewModel,
                    showSplitError)), composerImpl, 196608, 19)
    }
}
