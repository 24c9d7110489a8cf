/*
 * Draws the card body for one child addon. A column shows the addon name, then a row of quantity
 * controls, then the price. In the row, content built from AddonIngredientQuantityAction is passed
 * along with the flag quantity > 0, followed by an empty red text, the current quantity and a
 * 25-unit plus icon whose click runs AddonIngredientIncrementAction. The two delegate fields are
 * never read here; they are only handed to that increment action, so the quantity and error state
 * shown depend on that action and on the list passed in.
 */
package com.alvarix.ui.edit_dinein_product

import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.e_2
import androidx.compose.ui.layout.a_2

import c0.i1_2
import c0.k1_2
import c0.k_2
import c0.v
import c0.w_2

import c1.d_2

import com.alvarix.R
import com.alvarix.base.MyApp
import com.alvarix.model.Addon
import com.alvarix.model.ProductAddon
import com.alvarix.ui.common_widget.CommonWidgetKt
import com.alvarix.ui.theme.ColorKt

import el.f_2

import f1.t_2

import f7.b_2

import h1.n_2

import kotlin.jvm.internal.Lambda

import pl.b0_2

import s0.m1_2
import s0.n7_2

import sk.y_2

import u0.e1_2
import u0.k2_2
import u0.l_2
import u0.q_2

import v2.i_2

internal class AddonIngredientCardContent(
    private val modifier: n_2,
    private val innerAddon: Addon,
    private val listOfAddons: t_2,
    private val addonObj: ProductAddon,
    private val `addonErrormessage$delegate`: e1_2,
    private val `isAddonError$delegate`: e1_2,
) : Lambda<Any?>(3), f_2 {
    /**
     * Untyped entry point: casts the card scope and composer and converts the third argument to
     * Int before delegating; a non-Number third argument throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        invoke(p1 as w_2, p2 as l_2, (p3 as Number).toInt())
        return y_2.a
    }

    fun invoke(cardScope: w_2, composer: l_2, changed: Int) {
        // 0x51 keeps bits 0, 4 and 6 of changed; only when exactly bit 4 (16) is set among them
        // may the composer's G() check skip the whole body through V().
        if ((changed and 0x51) == 16) {
            val composerImpl = composer as q_2
            if (composerImpl.G()) {
                composerImpl.V()
                return
            }
        }
        val fillModifier = e_2.g(modifier)
        val verticalArrangement = k_2.e
        val horizontalAlignment = b_2.Q
        val composerImpl = composer as q_2
        composerImpl.b0(-483455358)
        val columnMeasurePolicy = v.a(verticalArrangement, horizontalAlignment, composerImpl, 54)
        composerImpl.b0(-1323940314)
        val columnKey = composerImpl.P
        val columnLocals = composerImpl.n()
        val nodeFactory = d2.f_2.b
        val columnContent = a_2.j(fillModifier)
        val hasApplier = composerImpl.a is u0.e_2
        // hasApplier is computed once and reused for the row below, so both nodes fail the same
        // way when the composer's applier is not a u0.e_2.
        if (!hasApplier) {
            b0_2.j0()
            throw NullPointerException()
        }
        composerImpl.e0()
        // O selects between creating a new node with nodeFactory and reusing the existing one
        // through n0(); the measure policy and locals are written in both cases.
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.n0()
        }
        val setMeasurePolicy = d2.f_2.f
        b0_2.y0(composerImpl, columnMeasurePolicy, setMeasurePolicy)
        val setLocals = d2.f_2.e
        b0_2.y0(composerImpl, columnLocals, setLocals)
        val setCompositeKey = d2.f_2.i
        // The composite key is rewritten only while inserting or when the stored key differs from
        // columnKey, which avoids a write on every pass.
        if (composerImpl.O || composerImpl.Q() != columnKey) {
            u0.m_2.v(columnKey, composerImpl, columnKey, setCompositeKey)
        }
        columnContent.invoke(k2_2(composerImpl), composerImpl, 0)
        composerImpl.b0(2058660585)
        // The name uses the column's own horizontal alignment plus 8 units of vertical padding;
        // the price below repeats the same pair so the two lines match.
        val nameModifier = modifier.then(HorizontalAlignElement(horizontalAlignment))
        val verticalPadding = 8f
        val paddedNameModifier = androidx.compose.foundation.layout.a_2.w(nameModifier, 0.0f, verticalPadding, 1)
        n7_2.b(CommonWidgetKt.toNonNullString(innerAddon.name), paddedNameModifier, ColorKt.getBlack(), g7.l_2.k0(14), null, null, null, 0L, null, i_2(3), 0L, 0, false, 1, 0, null, null, composerImpl, 3456, 3072, 122352)
        composerImpl.b0(693286680)
        val rowModifier = h1.k_2.v
        val rowMeasurePolicy = i1_2.a(k_2.a, b_2.M, composerImpl, 0)
        composerImpl.b0(-1323940314)
        val rowKey = composerImpl.P
        val rowLocals = composerImpl.n()
        val rowContent = a_2.j(rowModifier)
        if (!hasApplier) {
            b0_2.j0()
            throw NullPointerException()
        }
        composerImpl.e0()
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.n0()
        }
        b0_2.y0(composerImpl, rowMeasurePolicy, setMeasurePolicy)
        b0_2.y0(composerImpl, rowLocals, setLocals)
        if (composerImpl.O || composerImpl.Q() != rowKey) {
            u0.m_2.v(rowKey, composerImpl, rowKey, setCompositeKey)
        }
        u0.m_2.t(0, rowContent, k2_2(composerImpl), composerImpl, 2058660585)
        // The quantity action content is built from the same modifier, addon and list as the card;
        // the flag passed with it is false when quantity is 0, e.g. a fresh addon, and true for 1
        // or more.
        ae.a_2.c(k1_2.a, innerAddon.quantity > 0, null, null, null, null, d_2.b(composerImpl, -309071581, AddonIngredientQuantityAction(modifier, innerAddon, listOfAddons, addonObj)), composerImpl, 1572870, 30)
        CommonWidgetKt.MarginHorizontal(10, composerImpl, 6)
        n7_2.b("", null, ColorKt.getRed(), g7.l_2.k0(12), null, null, null, 0L, null, i_2(3), 0L, 0, false, 0, 0, null, null, composerImpl, 3462, 0, 130546)
        // The quantity is shown as its plain integer string, so a quantity of 3 renders as "3".
        n7_2.b(innerAddon.quantity.toString(), null, ColorKt.getBlack(), g7.l_2.k0(13), null, null, null, 0L, null, i_2(3), 0L, 0, false, 0, 0, null, null, composerImpl, 3456, 0, 130546)
        CommonWidgetKt.MarginHorizontal(10, composerImpl, 6)
        val plusIcon = b0_2.q0(R.drawable.ic_circle_plus, composerImpl, 0)
        val iconSize = 25f
        // The icon is squared to 25 by 25 on the incoming modifier, and its click action gets both
        // error delegates so it can report a limit problem while changing the count.
        m1_2.a(plusIcon, "", androidx.compose.foundation.a_2.l(e_2.q(modifier, iconSize, iconSize), false, null, AddonIngredientIncrementAction(addonObj, innerAddon, listOfAddons, `addonErrormessage$delegate`, `isAddonError$delegate`), 7), 0L, composerImpl, 56, 8)
        // These four calls end what the row section opened, with the true call at the node; they
        // have to stay in step with the b0 and e0 calls above, or the following price text would
        // be placed inside the row.
        composerImpl.r(false)
        composerImpl.r(true)
        composerImpl.r(false)
        composerImpl.r(false)
        val priceModifier = androidx.compose.foundation.layout.a_2.w(modifier.then(HorizontalAlignElement(horizontalAlignment)), 0.0f, verticalPadding, 1)
        // The price text is the string returned for MyApp.Companion followed directly by
        // innerAddon.price, with no separator between them.
        n7_2.b(a5.d_2.l(MyApp.Companion) + innerAddon.price, priceModifier, ColorKt.getBlack(), g7.l_2.k0(14), null, null, null, 0L, null, i_2(3), 0L, 0, false, 1, 0, null, null, composerImpl, 3456, 3072, 122352)
        // Closes the column section opened at the top of the method, after the price has been
        // emitted.
        u0.m_2.C(composerImpl, false, true, false, false)
    }
}
