/*
 * Turns the list of product addons into a lazy list with one AddonIngredientListItem entry per
 * element.
 */
package com.alvarix.ui.edit_dinein_product

import d0.z_2

import el.c_2

import f1.t_2

import h1.n_2

import kotlin.jvm.internal.Lambda

import sk.y_2

import u0.e1_2

internal class AddonIngredientListContent(
    private val listOfAddons: t_2,
    private val modifier: n_2,
    private val `addonErrormessage$delegate`: e1_2,
    private val `isAddonError$delegate`: e1_2,
) : Lambda<Any?>(1), c_2 {
    override fun invoke(p1: Any?): Any? {
        invoke(p1 as z_2)
        return y_2.a
    }

    fun invoke(lazyListScope: z_2) {
        val size = listOfAddons.size
        val itemContent = AddonIngredientListItem(listOfAddons, modifier, `addonErrormessage$delegate`, `isAddonError$delegate`)
        // Passes null as the key argument, so entries are not given explicit keys, and uses the
        // full size of listOfAddons as the count.
        z_2.e(lazyListScope, size, null, c1.c_2(-1006926279, itemContent, true), 6)
    }
}
