/*
 * Renders the Confirm payment button as content inside a card scope. The card's aligned modifier
 * is wrapped in two 20-unit paddings and a primary-colour background, then made clickable with a
 * new ConfirmPaymentClick, and a row built on that modifier holds one weighted "Confirm" label.
 * The checkout state the click needs is passed through from the constructor to the click handler
 * unchanged: the selected-payment, Stripe-dialog and split-error delegates, the user, the cart
 * view model and the callbacks. This class itself only lays out and wires the button.
 */
package com.alvarix.ui.payment

import a5.d_2

import android.content.Context

import c0.f1_2
import c0.i1_2
import c0.k_2
import c0.w_2
import c0.x_2

import com.alvarix.model.PaymentMethod
import com.alvarix.model.User
import com.alvarix.ui.common_widget.CommonWidgetKt
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.ui.theme.ColorKt
import com.alvarix.ui.theme.TypeKt

import f7.b_2

import h1.e_2
import h1.n_2

import j0.i_2

import p2.s_2

import pl.b0_2

import s0.c4_2
import s0.o1_2

import u0.e1_2
import u0.k2_2
import u0.l_2
import u0.p1_2
import u0.q_2

/**
 * The delegates are stored, not read, here; ConfirmPaymentClick reads them when the button is
 * pressed, so a click sees the state current at that moment.
 */
internal class ConfirmButtonContent(
    private val modifier: n_2,
    private val onDismiss: () -> Unit,
    private val onUpdate: (PaymentMethod) -> Unit,
    private val context: Context,
    private val selectedPaymentDelegate: e1_2,
    private val showStripeDialogDelegate: e1_2,
    private val loggedInUser: User?,
    private val cartViewModel: CartViewModel?,
    private val showSplitErrorDelegate: e1_2,
) : (w_2, l_2, Int) -> Unit {

    override fun invoke(card: w_2, handle: l_2, flags: Int) {
        var flags: Int = flags
        // When none of the 0xe bits are set, the card's own state is folded in: 4 if g(card)
        // returns true, otherwise 2. For example, flags 0 becomes 4 or 2.
        if (flags and 0xe == 0) {
            flags = flags or if ((handle as q_2).g(card)) 4 else 2
        }
        // Skip recomposition when nothing changed
        if (flags and 0x5b == 18) {
            // Flags 18 (2 | 16) keeps 18 under the 0x5b mask, so the skip path is tried; flags 20
            // (4 | 16) gives 16 and always renders.
            val skippingComposer = handle as q_2
            if (skippingComposer.G()) {
                skippingComposer.V()
                return
            }
        }
        val alignment: e_2 = b_2.Q
        // Modifier order matters here: the chain is built on the scope-aligned modifier, then
        // padding, fill and the click handler wrap it in turn, so reordering changes which area is
        // coloured and clickable.
        val cardModifier: n_2 = androidx.compose.foundation.layout.e_2.g((card as x_2).b(modifier, alignment))
        val padding: Float = 20f
        // The click handler is created anew on every composition rather than remembered, so it
        // always captures the current constructor values.
        val buttonModifier: n_2 = androidx.compose.foundation.a_2.l(
            androidx.compose.foundation.layout.a_2.w(
                androidx.compose.foundation.a_2.e(
                    androidx.compose.foundation.layout.a_2.w(cardModifier, 0f, padding, 1),
                    ColorKt.getPrimaryColor(),
                    i_2.a(40)
                ),
                padding,
                0f,
                2
            ),
            false,
            null,
            ConfirmPaymentClick(
                onDismiss,
                onUpdate,
                context,
                selectedPaymentDelegate,
                showStripeDialogDelegate,
                loggedInUser,
                cartViewModel,
                showSplitErrorDelegate
            ),
            7
        )
        val verticalAlignment: h1.f_2 = b_2.N
        val horizontalArrangement: c0.f_2 = k_2.g
        // The label starts from the original modifier, not buttonModifier, so it does not repeat
        // the button's padding, background or click handling.
        val textModifier: n_2 = modifier
        val composer = handle as q_2
        composer.b0(693286680)
        val rowMeasurePolicy: f1_2 = i1_2.a(horizontalArrangement, verticalAlignment, composer, 54)
        composer.b0(-1323940314)
        val keyHash: Int = composer.P
        val locals: p1_2 = composer.n()
        val nodeFactory: o1_2 = d2.f_2.b
        val rowContent: c1.c_2 = androidx.compose.ui.layout.a_2.j(buttonModifier)
        if (composer.a !is u0.e_2) {
            b0_2.j0()
        }
        composer.e0()
        if (composer.O) {
            composer.m(nodeFactory)
        } else {
            composer.n0()
        }
        b0_2.y0(composer, rowMeasurePolicy, d2.f_2.f)
        b0_2.y0(composer, locals, d2.f_2.e)
        val setKeyHash: c4_2 = d2.f_2.i
        if (composer.O || composer.Q() != keyHash) {
            u0.m_2.v(keyHash, composer, keyHash, setKeyHash)
        }
        rowContent.invoke(k2_2(composer), composer, 0)
        composer.b0(2058660585)
        val white: Long = ColorKt.getWhite()
        val gilroySemiFont: s_2 = TypeKt.getGilroySemiFont()
        // Despite the CommonTextViewSize16 name, the label is given size 18.
        val textSize: Long = g7.l_2.k0(18)
        // The constant weight 1.0 passed to the label always passes this positive-weight check.
        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException("invalid weight 1.0; must be greater than zero".toString())
        }
        CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
            androidx.compose.foundation.layout.a_2.w(
                d_2.i(1.0f, true, textModifier),
                0f,
                14f,
                1
            ),
            "Confirm",
            textSize,
            null,
            white,
            gilroySemiFont,
            0,
            null,
            composer,
            221616,
            200
        )
        u0.m_2.C(composer, false, true, false, false)
    }
}
