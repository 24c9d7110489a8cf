/*
 * Wraps each grid cell in a white card and renders the child at the given position through
 * AddonIngredientCardContent.
 */
package com.alvarix.ui.edit_dinein_product

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.e_2

import c1.d_2

import com.alvarix.model.ProductAddon
import com.alvarix.ui.theme.ColorKt

import e0.q_2

import el.g_2

import f1.t_2

import h1.n_2

import kotlin.jvm.internal.Lambda

import app.logs.i_2

import sk.y_2

import u0.e1_2
import u0.l_2

internal class AddonIngredientItemContent(
    private val addonObj: ProductAddon,
    private val modifier: n_2,
    private val listOfAddons: t_2,
    private val `addonErrormessage$delegate`: e1_2,
    private val `isAddonError$delegate`: e1_2,
) : Lambda<Any?>(4), g_2 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        invoke(p1 as q_2, (p2 as Number).toInt(), p3 as l_2, (p4 as Number).toInt())
        return y_2.a
    }

    fun invoke(gridItemScope: q_2, position: Int, composer: l_2, changed: Int) {
        // When the caller has not supplied position's change bits (0x70), they are filled in: 32
        // if the composer reports position changed, else 16.
        val dirty = if ((changed and 0x70) == 0) changed or (if ((composer as u0.q_2).e(position)) 32 else 16) else changed
        if ((dirty and 0x2d1) == 144) {
            val composerImpl = composer as u0.q_2
            if (composerImpl.G()) {
                composerImpl.V()
                return
            }
        }
        // position indexes straight into children, so it must lie in 0 until children.size, as the
        // grid's item count guarantees.
        val innerAddon = addonObj.addon?.children!![position]
        val cardElevation = i_2.n(10, composer, 62)
        val cardColors = i_2.m(ColorKt.getWhite(), composer, 6)
        val fillModifier = e_2.g(modifier)
        val verticalPadding = 8f
        val horizontalPadding = 5f
        // Card spacing: 5 units on the sides and 8 above and below, drawn over a white background
        // with shape j0.i_2.a(15).
        ae.a_2.g(androidx.compose.foundation.a_2.e(a_2.x(fillModifier, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding), ColorKt.getWhite(), j0.i_2.a(15)), null, cardColors, cardElevation, null, d_2.b(composer, -12866191, AddonIngredientCardContent(modifier, innerAddon, listOfAddons, addonObj, `addonErrormessage$delegate`, `isAddonError$delegate`)), composer, 196608, 18)
    }
}
