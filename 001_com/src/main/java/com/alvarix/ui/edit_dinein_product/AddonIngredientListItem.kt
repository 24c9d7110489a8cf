/*
 * Renders one product addon entry of the lazy list. A column holds a header row with the addon
 * name in bold at size 16 and a "Max :- " label with max_quantity at size 13. Under it, when the
 * addon has children, a two-column grid at most 500 units tall is filled by
 * AddonIngredientGridContent. The shared list and both error delegates travel unchanged down this
 * chain to the cards and their click actions.
 */
package com.alvarix.ui.edit_dinein_product

import androidx.compose.foundation.lazy.a_2

import c0.i1_2
import c0.k_2
import c0.v

import com.alvarix.model.ProductAddon
import com.alvarix.ui.common_widget.CommonWidgetKt
import com.alvarix.ui.theme.ColorKt

import d2.f_2

import el.g_2

import f1.t_2

import f7.b_2

import h1.n_2

import kotlin.jvm.internal.Lambda

import p2.e0_2

import pl.b0_2

import s0.n7_2

import sk.y_2

import u0.e1_2
import u0.k2_2
import u0.l_2
import u0.q_2

internal class AddonIngredientListItem(
    private val listOfAddons: t_2,
    private val modifier: n_2,
    private val `addonErrormessage$delegate`: e1_2,
    private val `isAddonError$delegate`: e1_2,
) : Lambda<Any?>(4), g_2 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        invoke(p1 as a_2, (p2 as Number).toInt(), p3 as l_2, (p4 as Number).toInt())
        return y_2.a
    }

    fun invoke(lazyItemScope: a_2, index: Int, composer: l_2, changed: Int) {
        // Same change-bit fill as in the grid item: index's bits get 32 when it changed, 16
        // otherwise, before the skip test.
        val dirty = if ((changed and 0x70) == 0) changed or (if ((composer as q_2).e(index)) 32 else 16) else changed
        if ((dirty and 0x2d1) == 144) {
            val composerImpl = composer as q_2
            if (composerImpl.G()) {
                composerImpl.V()
                return
            }
        }
        // Each element is cast to ProductAddon; any other element type throws ClassCastException
        // here.
        val productAddon = listOfAddons[index] as ProductAddon
        val horizontalAlignment = b_2.Q
        val fillModifier = androidx.compose.foundation.layout.e_2.g(modifier)
        val composerImpl = composer as q_2
        composerImpl.b0(-483455358)
        val columnMeasurePolicy = v.a(k_2.c, horizontalAlignment, composerImpl, 48)
        composerImpl.b0(-1323940314)
        val columnKey = composerImpl.P
        val columnLocals = composerImpl.n()
        val nodeFactory = f_2.b
        val columnContent = androidx.compose.ui.layout.a_2.j(fillModifier)
        val hasApplier = composerImpl.a is u0.e_2
        // Both the column and the row share this single applier check, throwing
        // NullPointerException before any node is emitted.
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
        val setMeasurePolicy = f_2.f
        b0_2.y0(composerImpl, columnMeasurePolicy, setMeasurePolicy)
        val setLocals = f_2.e
        b0_2.y0(composerImpl, columnLocals, setLocals)
        val setCompositeKey = f_2.i
        if (composerImpl.O || composerImpl.Q() != columnKey) {
            u0.m_2.v(columnKey, composerImpl, columnKey, setCompositeKey)
        }
        columnContent.invoke(k2_2(composerImpl), composerImpl, 0)
        composerImpl.b0(2058660585)
        // The header spans full width with 5 units of horizontal padding and none vertically.
        val headerModifier = androidx.compose.foundation.layout.a_2.w(androidx.compose.foundation.layout.e_2.g(modifier), 5f, 0.0f, 2)
        // Arrangement k_2.g differs from the card row's k_2.a and spaces the name and the max
        // label along the row.
        val rowArrangement = k_2.g
        composerImpl.b0(693286680)
        val rowMeasurePolicy = i1_2.a(rowArrangement, b_2.M, composerImpl, 6)
        composerImpl.b0(-1323940314)
        val rowKey = composerImpl.P
        val rowLocals = composerImpl.n()
        val rowContent = androidx.compose.ui.layout.a_2.j(headerModifier)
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
        rowContent.invoke(k2_2(composerImpl), composerImpl, 0)
        composerImpl.b0(2058660585)
        val addon = productAddon.addon
        // A null addon or name still renders, via toNonNullString, instead of failing.
        val name = CommonWidgetKt.toNonNullString(addon?.name)
        val black = ColorKt.getBlack()
        val fontWeight = e0_2.C
        n7_2.b(name, null, black, g7.l_2.k0(16), null, fontWeight, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composerImpl, 200064, 3072, 122834)
        // Plain concatenation, so a max_quantity of 4 shows as "Max :- 4".
        n7_2.b("Max :- " + productAddon.max_quantity, null, ColorKt.getBlack(), g7.l_2.k0(13), null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composerImpl, 3456, 3072, 122866)
        // Closes the header row, so the grid below is placed in the column rather than beside the
        // name.
        u0.m_2.C(composerImpl, false, true, false, false)
        // Addons without children get no grid, which keeps the !! in AddonIngredientGridContent
        // from throwing.
        if (productAddon.addon?.children != null) {
            val gridCells = e0.a_2(2)
            val verticalPadding = 0f
            val horizontalPadding = 16f
            // The 500 cap on height is passed to e_2.j, so a long child list stays within that
            // height instead of growing with every row.
            kotlin.jvm.internal.l_2.c(gridCells, androidx.compose.foundation.layout.e_2.j(androidx.compose.foundation.layout.a_2.x(modifier, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding), 0.0f, 500f, 1), null, null, false, null, null, null, false, AddonIngredientGridContent(productAddon, modifier, listOfAddons, `addonErrormessage$delegate`, `isAddonError$delegate`), composerImpl, 0, 508)
        }
        // Closes the outer column opened at the start of this item.
        u0.m_2.C(composerImpl, false, true, false, false)
    }
}
