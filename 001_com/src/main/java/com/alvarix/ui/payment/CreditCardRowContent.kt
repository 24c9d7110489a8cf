/*
 * Draws the wallet split-payment notice. A padded row holds a weighted column with two lines: the
 * user's wallet credit, and a "To pay remaining" line. After the column come a 10-unit margin and
 * a round close button. Both texts are computed on every composition from the logged-in user's
 * wallet_amount and the cart view model's total. The close button's remembered
 * CloseSplitErrorClick clears the split-error flag. The row and the nested column are emitted as
 * layout nodes that share one node factory and the same measure-policy, locals and key-hash
 * setters.
 */
package com.alvarix.ui.payment

import a5.d_2

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.a_2

import c0.f1_2
import c0.i1_2
import c0.k_2
import c0.v
import c0.w_2

import c1.c_2

import com.alvarix.R
import com.alvarix.model.User
import com.alvarix.ui.common_widget.CommonWidgetKt
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.utils.ExtensionsKt
import com.alvarix.utils.MyPreferences

import f7.b_2

import h1.n_2

import p2.e0_2

import pl.b0_2

import s0.c4_2
import s0.m1_2
import s0.o1_2

import u0.e1_2
import u0.e_2
import u0.k2_2
import u0.l_2
import u0.p1_2
import u0.q_2

internal class CreditCardRowContent(
    private val modifier: n_2,
    private val showSplitErrorDelegate: e1_2,
    private val myPreferences: MyPreferences,
    private val loggedInUser: User?,
    private val cartViewModel: CartViewModel?,
) : (w_2, l_2, Int) -> Unit {

    override fun invoke(card: w_2, handle: l_2, flags: Int) {
        // Skip recomposition when nothing changed
        if (flags and 0x51 == 16) {
            // Flags 16 keeps 16 under the 0x51 mask, so the skip path is tried; flags 17 gives 17
            // and always renders.
            val skippingComposer = handle as q_2
            if (skippingComposer.G()) {
                skippingComposer.V()
                return
            }
        }
        val rowModifier: n_2 = a_2.v(modifier, 12f, 6f)
        val verticalAlignment: h1.f_2 = b_2.N
        val horizontalArrangement: c0.f_2 = k_2.e
        val baseModifier: n_2 = modifier
        val composer = handle as q_2
        composer.b0(693286680)
        val rowMeasurePolicy: f1_2 = i1_2.a(horizontalArrangement, verticalAlignment, composer, 54)
        composer.b0(-1323940314)
        val rowKeyHash: Int = composer.P
        val rowLocals: p1_2 = composer.n()
        val nodeFactory: o1_2 = d2.f_2.b
        val rowContent: c_2 = androidx.compose.ui.layout.a_2.j(rowModifier)
        // Computed once and reused for both the row and the column node checks below.
        val hasApplier: Boolean = composer.a is e_2
        // Set only from the logged-in user further down; it stays null when there is no user.
        var walletAmount: Float? = null
        if (!hasApplier) {
            b0_2.j0()
        }
        composer.e0()
        if (composer.O) {
            composer.m(nodeFactory)
        } else {
            composer.n0()
        }
        val setMeasurePolicy: c4_2 = d2.f_2.f
        b0_2.y0(composer, rowMeasurePolicy, setMeasurePolicy)
        val setLocals: c4_2 = d2.f_2.e
        b0_2.y0(composer, rowLocals, setLocals)
        val setKeyHash: c4_2 = d2.f_2.i
        if (composer.O || composer.Q() != rowKeyHash) {
            u0.m_2.v(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        u0.m_2.t(0, rowContent, k2_2(composer), composer, 2058660585)
        val weight: Float = 1.0f
        // The constant 1.0 always passes. It is also below Float.MAX_VALUE, so the clamp below
        // keeps it at 1.0.
        if (!(weight > 0.0)) {
            val message: String = d_2.m("invalid weight ", weight, "; must be greater than zero")
            throw IllegalArgumentException(message.toString())
        }
        // LayoutWeightElement makes the column take the row space left after the margin and close
        // icon; fill set to true makes it use that whole share.
        val columnModifier: n_2 = baseModifier.then(
            LayoutWeightElement(if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
        )
        composer.b0(-483455358)
        val columnMeasurePolicy: f1_2 = v.a(k_2.c, b_2.P, composer, 0)
        composer.b0(-1323940314)
        val columnKeyHash: Int = composer.P
        val columnLocals: p1_2 = composer.n()
        val columnContent: c_2 = androidx.compose.ui.layout.a_2.j(columnModifier)
        if (!hasApplier) {
            b0_2.j0()
        }
        composer.e0()
        if (composer.O) {
            composer.m(nodeFactory)
        } else {
            composer.n0()
        }
        b0_2.y0(composer, columnMeasurePolicy, setMeasurePolicy)
        b0_2.y0(composer, columnLocals, setLocals)
        if (composer.O || composer.Q() != columnKeyHash) {
            u0.m_2.v(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        columnContent.invoke(k2_2(composer), composer, 0)
        composer.b0(2058660585)
        val currency: String = ExtensionsKt.currencySymbol(myPreferences)
        // A null user leaves walletCredit null, and the !! on it below then throws
        // NullPointerException during composition.
        val walletCredit: Float? = if (loggedInUser != null) loggedInUser.wallet_amount else null
        CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
            null,
            u0.m_2.i("Credit ", currency, ExtensionsKt.format(walletCredit!!)),
            0L,
            e0_2(600),
            0L,
            null,
            0,
            null,
            composer,
            3072,
            245
        )
        val remainingCurrency: String = ExtensionsKt.currencySymbol(myPreferences)
        // cartTotal and walletAmount are both force-unwrapped. The remaining-amount line therefore
        // needs a non-null cart view model, a non-null getCartTotal result and a user with a
        // wallet amount, or composition throws.
        val cartTotal: Float? = if (cartViewModel != null) cartViewModel.getCartTotal() else null
        val total: Float = cartTotal!!
        if (loggedInUser != null) {
            walletAmount = loggedInUser.wallet_amount
        }
        // The difference is concatenated as a raw Float rather than through ExtensionsKt.format. A
        // total of 25.0 and a wallet of 10.0 give "15.0" after the symbol; a wallet larger than
        // the total gives a negative number.
        val remainingMessage: String =
            "To pay remaining " + remainingCurrency + (total - walletAmount!!) + ", Please select another payment method"
        CommonWidgetKt.CommonTextViewSize14_WSYZhkU(
            a_2.y(baseModifier, 0f, 0f, 0f, 0f, 14),
            remainingMessage,
            0L,
            null,
            0L,
            0L,
            0,
            null,
            0,
            null,
            0,
            composer,
            0,
            0,
            2044
        )
        // The column's content ends here; the margin and close icon that follow sit beside the
        // column inside the row.
        u0.m_2.C(composer, false, true, false, false)
        CommonWidgetKt.MarginHorizontal(10, composer, 6)
        // The close icon uses the primary_color resource as its tint and sits over the round
        // background drawable.
        val closeIcon: r1.b_2 = b0_2.q0(R.drawable.ic_close, composer, 0)
        val tint: Long = j9.a_2.z(R.color.primary_color, composer)
        // Remembered click handler, recreated when the delegate changes
        composer.b0(1157296644)
        val changed: Boolean = composer.g(showSplitErrorDelegate)
        var onClose: Any? = composer.Q()
        // A new handler is stored when the delegate differs from the one recorded, or when the
        // slot holds i7.g_2.C. Otherwise the earlier instance is reused, so the clickable modifier
        // receives the same object across compositions.
        if (changed || onClose === i7.g_2.C) {
            onClose = CloseSplitErrorClick(showSplitErrorDelegate)
            composer.k0(onClose)
        }
        composer.r(false)
        // The slot value is typed Any?, so it is cast back to the function type the click modifier
        // expects. The tap target starts from baseModifier, and the 11, 30 and 8 values and the
        // round background image are layered around it in that order.
        @Suppress("UNCHECKED_CAST")
        m1_2.a(
            closeIcon,
            null,
            a_2.u(
                androidx.compose.ui.draw.a_2.g(
                    androidx.compose.foundation.layout.e_2.p(
                        a_2.y(
                            androidx.compose.foundation.a_2.k(
                                baseModifier,
                                null,
                                null,
                                false,
                                null,
                                onClose as () -> Unit,
                                28
                            ),
                            11f,
                            0f,
                            0f,
                            0f,
                            14
                        ),
                        30f
                    ),
                    b0_2.q0(R.drawable.ic_off_white_round_background, composer, 0),
                    null,
                    f7.a_2.A,
                    0f,
                    null,
                    54
                ),
                8f
            ),
            tint,
            composer,
            56,
            0
        )
        u0.m_2.C(composer, false, true, false, false)
    }
}
