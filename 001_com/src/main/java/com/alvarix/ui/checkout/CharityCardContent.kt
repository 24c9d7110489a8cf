/*
 * Draws the charity card body: a column with a "Charity" header, followed by a clickable row that
 * holds a checkbox, the site's charity message and the formatted charity amount. Tapping the row
 * runs CharityToggleAction with the same CartViewModel this code reads. That action flips
 * isCharityCheck, so the checkbox drawn here reflects the flag on the next pass. The view model
 * must be non-null, and siteSettings must hold a SiteSettings value; otherwise the !! reads below
 * throw.
 */
package com.alvarix.ui.checkout

import a5.d_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.a_2
import c0.i1_2
import c0.k_2
import c0.v
import c0.w_2
import com.alvarix.base.MyApp
import com.alvarix.model.SiteSettings
import com.alvarix.ui.common_widget.CommonWidgetKt
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.ui.theme.ColorKt
import com.alvarix.ui.theme.TypeKt
import com.alvarix.utils.ExtensionsKt
import f7.b_2
import h1.n_2
import kotlin.jvm.internal.Lambda
import app.logs.l0_2
import pl.b0_2
import s0.w0_2
import u0.e_2
import u0.k2_2
import u0.l_2
import u0.m_2
import u0.q_2

internal class CharityCardContent(
    private val modifier: n_2,
    private val viewModel: CartViewModel?
) : Lambda<Unit>(3), (w_2, l_2, Int) -> Unit {

    override fun invoke(cardScope: w_2, composerHandle: l_2, i: Int) {
        // Bits 0x51 of i decide whether drawing may be skipped. For i = 16, 16 and 0x51 is 16, so
        // if G() returns true, V() runs and nothing is drawn. For i = 17 the masked value is 17,
        // so drawing always proceeds.
        if ((i and 0x51) == 16) {
            val skippingComposer = composerHandle as q_2
            if (skippingComposer.G()) {
                skippingComposer.V()
                return
            }
        }
        // paddedModifier feeds only the column; the clickable row and the checkbox are built from
        // the original modifier instead.
        val paddedModifier = a_2.v(modifier, 16f, 8f)
        val columnArrangement = k_2.e
        val model = viewModel
        val composer = composerHandle as q_2

        // Column holding the header and the clickable charity row
        composer.b0(-483455358)
        val columnPolicy = v.a(columnArrangement, b_2.P, composer, 6)
        composer.b0(-1323940314)
        val columnKeyHash = composer.P
        val columnLocals = composer.n()
        val nodeFactory = d2.f_2.b
        val columnContent = androidx.compose.ui.layout.a_2.j(paddedModifier)
        // The composer's a field must be an e_2; otherwise b0_2.j0() runs and a
        // NullPointerException is thrown. The row below reuses this result instead of checking
        // again.
        val validApplier = composer.a is e_2
        if (!validApplier) {
            b0_2.j0()
            throw NullPointerException()
        }
        composer.e0()
        // composer.O chooses between m(nodeFactory) and n0(). The row repeats the same choice with
        // the same nodeFactory.
        if (composer.O) {
            composer.m(nodeFactory)
        } else {
            composer.n0()
        }
        val setMeasurePolicy = d2.f_2.f
        b0_2.y0(composer, columnPolicy, setMeasurePolicy)
        val setLocals = d2.f_2.e
        b0_2.y0(composer, columnLocals, setLocals)
        val setKeyHash = d2.f_2.i
        // The key hash is written only when O is true or when Q() differs from columnKeyHash,
        // which was read before the node step.
        if (composer.O || composer.Q() != columnKeyHash) {
            m_2.v(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        columnContent.invoke(k2_2(composer), composer, 0)
        composer.b0(2058660585)
        val charityMsg = "Charity"
        CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
            null, charityMsg, 0L, null, ColorKt.getBlack(),
            TypeKt.getGilroySemiFont(), 5, null, composer, 221232, 141
        )

        // Row that toggles the charity checkbox when clicked
        val clickableRow = androidx.compose.foundation.a_2.l(
            androidx.compose.foundation.layout.e_2.g(a_2.w(modifier, 0.0f, 10f, 1)),
            false, null, CharityToggleAction(model), 7
        )
        // clickableRow above wraps CharityToggleAction(model), so a tap changes both the checkbox
        // flag and the cart's charity amount.
        val rowAlignment = b_2.N
        composer.b0(693286680)
        val rowPolicy = i1_2.a(k_2.a, rowAlignment, composer, 48)
        composer.b0(-1323940314)
        val rowKeyHash = composer.P
        val rowLocals = composer.n()
        val rowContent = androidx.compose.ui.layout.a_2.j(clickableRow)
        if (!validApplier) {
            b0_2.j0()
            throw NullPointerException()
        }
        composer.e0()
        if (composer.O) {
            composer.m(nodeFactory)
        } else {
            composer.n0()
        }
        b0_2.y0(composer, rowPolicy, setMeasurePolicy)
        b0_2.y0(composer, rowLocals, setLocals)
        if (composer.O || composer.Q() != rowKeyHash) {
            m_2.v(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        rowContent.invoke(k2_2(composer), composer, 0)
        composer.b0(2058660585)
        // model!! throws if the view model is null. The cast needs isCharityCheck to hold a
        // Boolean, which CharityToggleAction keeps by only ever writing its negation.
        val isChecked1 = model!!.isCharityCheck.value as Boolean
        val checkboxColors = l0_2.b(ColorKt.getBlack(), ColorKt.getBlack(), composer)
        w0_2.a(
            isChecked1, null,
            androidx.compose.foundation.layout.e_2.d(androidx.compose.ui.draw.a_2.i(modifier)), false,
            checkboxColors, null, composer, 48, 40
        )
        // Both siteSettings and its value must be non-null here; charity_message goes through
        // toNonNullString before it is shown.
        val charityMessage = (model.siteSettings!!.value!! as SiteSettings).charity_message.toNonNullString()
        val weight = 1.0f
        // weight is fixed at 1.0, so this check passes. The message gets LayoutWeightElement(1.0,
        // fill = true) and takes the row width that the checkbox and amount leave free.
        if (!(weight > 0.0)) {
            val message = d_2.m("invalid weight ", weight, "; must be greater than zero")
            throw IllegalArgumentException(message.toString())
        }
        CommonWidgetKt.CommonTextViewSize14_WSYZhkU(
            modifier.then(LayoutWeightElement(if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)),
            charityMessage, 0L, null, 0L, 0L, 0, TypeKt.getGilroySemiFont(), 5, null, 0, composer,
            12582912, 0, 1660
        )
        CommonWidgetKt.MarginHorizontal(8, composer, 6)
        // The amount text is amountPrefix from MyApp.Companion combined by d_2.o with
        // charity_amount formatted by ExtensionsKt.format. siteSettings is read again here, so it
        // must still be non-null.
        val amountPrefix = d_2.l(MyApp.Companion)
        val siteSettingsState = model.siteSettings!!.value!! as SiteSettings
        CommonWidgetKt.CommonTextViewSize14_WSYZhkU(
            null,
            d_2.o(amountPrefix, ExtensionsKt.format(siteSettingsState.charity_amount)), 0L, null, 0L, 0L, 0,
            TypeKt.getGilroySemiFont(), 0, null, 0, composer, 12582912, 0, 1917
        )
        m_2.C(composer, false, true, false, false)
        m_2.C(composer, false, true, false, false)
    }
}
