/*
 * Makes the clicked variant the only selected one in the list. First it undoes the sub add-on
 * picks of any other selected variant, so that their prices leave the shared add-on total. It then
 * recomputes the line total for the clicked variant and records that variant as the selected one.
 */
package com.alvarix.ui.menu_detail

import com.alvarix.model.Menu
import com.alvarix.model.Variant
import f1.t_2
import u0.b1_2
import u0.c1_2
import u0.e1_2

private class MenuDetailVariantClick(
    private val variants: t_2<Variant>,
    private val openedFirstTime: e1_2<Boolean>,
    private val addOnTotal: b1_2,
    private val menuItem: e1_2<Menu?>,
    private val selectedQty: c1_2,
    private val itemTotal: b1_2,
    private val selectedVariant: e1_2<Variant?>,
) : (Variant) -> Unit {
    override fun invoke(clickedVariant: Variant) {
        for (variant in variants) {
            // This runs on every pass of the loop, so the first-time flag ends false for any
            // non-empty list and is left as it was for an empty one.
            setOpenedFirstTime(openedFirstTime, false)
            // Switching away from a selected variant clears its chosen add-ons.
            if (variant.isSelected && variant.id != clickedVariant.id) {
                for (addOn in variant.main_addons) {
                    addOn.selected = false
                    // The loop skips main add-ons that have no sub add-ons or no selections, so
                    // the sub add-on list below is only read when it is non-null.
                    if ((addOn.sub_addons?.size ?: 0) > 0 && addOn.selectedSubAddons > 0) {
                        for (subAddon in addOn.sub_addons!!) {
                            if (subAddon.selected) {
                                setAddOnTotal(addOnTotal, getAddOnTotal(addOnTotal) - subAddon.subaddons_price)
                                subAddon.selected = false
                                addOn.selectedSubAddonsPrice -= subAddon.subaddons_price
                                addOn.selectedSubAddons -= 1
                            }
                        }
                    }
                }
            }
            variant.isSelected = variant.id == clickedVariant.id
        }
        // The item total is left as it was unless the clicked variant ends up flagged selected.
        if (clickedVariant.isSelected) {
            setItemTotal(
                itemTotal,
                (clickedVariant.orginal_price - clickedVariant.orginal_price * getMenuItem(menuItem)!!.productPercentage / 100 + getAddOnTotal(addOnTotal)) *
                        getSelectedQty(selectedQty),
            )
        }
        setSelectedVariant(selectedVariant, clickedVariant)
    }
}
