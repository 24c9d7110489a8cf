/*
 * Toggles the clicked variant on or off while keeping at most one variant selected. If the clicked
 * variant is now on, it recomputes the line total. In either case it records the clicked variant
 * as the selected one.
 */
package com.alvarix.ui.menu_detail

import com.alvarix.model.Menu
import com.alvarix.model.Variant
import f1.t_2
import u0.b1_2
import u0.c1_2
import u0.e1_2

private class MenuDetailVariantToggle(
    private val variants: t_2<Variant>,
    private val selectedVariant: e1_2<Variant?>,
    private val menuItem: e1_2<Menu?>,
    private val selectedQty: c1_2,
    private val addOnTotal: b1_2,
    private val itemTotal: b1_2,
) : (Variant) -> Unit {
    override fun invoke(clickedVariant: Variant) {
        if (variants.size > 1) {
            for (variant in variants) {
                if (variant.id == clickedVariant.id) {
                    variant.isSelected = !variant.isSelected
                } else {
                    variant.isSelected = false
                }
            }
        } else {
            // With a single variant, the list's only entry is flipped whatever variant was passed
            // in.
            variants[0].isSelected = !variants[0].isSelected
        }

        // Turning a variant off leaves the item total at its last value.
        if (clickedVariant.isSelected) {
            val basePrice = clickedVariant.orginal_price
            val discountedPrice = clickedVariant.orginal_price - basePrice * getMenuItem(menuItem)!!.productPercentage / 100
            setItemTotal(itemTotal, (discountedPrice + getAddOnTotal(addOnTotal)) * getSelectedQty(selectedQty))
        }
        setSelectedVariant(selectedVariant, clickedVariant)
    }
}
