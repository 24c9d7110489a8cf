/*
 * Fills a grid with one item per child of the product addon, delegating each cell to
 * AddonIngredientItemContent with the same shared list and error delegates.
 */
package com.alvarix.ui.edit_dinein_product

import com.alvarix.model.ProductAddon

import e0.d0_2

import el.c_2

import f1.t_2

import h1.n_2

import kotlin.jvm.internal.Lambda

import sk.y_2

import u0.e1_2

internal class AddonIngredientGridContent(
    private val addonObj: ProductAddon,
    private val modifier: n_2,
    private val listOfAddons: t_2,
    private val `addonErrormessage$delegate`: e1_2,
    private val `isAddonError$delegate`: e1_2,
) : Lambda<Any?>(1), c_2 {
    override fun invoke(p1: Any?): Any? {
        invoke(p1 as d0_2)
        return y_2.a
    }

    fun invoke(gridScope: d0_2) {
        // The !! throws a NullPointerException when addon or its children are null;
        // AddonIngredientListItem builds this grid only after checking that children is non-null.
        val size = addonObj.addon?.children!!.size
        val itemContent = AddonIngredientItemContent(addonObj, modifier, listOfAddons, `addonErrormessage$delegate`, `isAddonError$delegate`)
        d0_2.b(gridScope, size, c1.c_2(-1731976065, itemContent, true))
    }
}
