/*
 * Applies a multi-choice sub add-on change by reading the add-on's selected flag as its new state,
 * since nothing here flips it. Selecting adds the add-on's price to the main add-on's sums and to
 * the shared add-on total, and deselecting takes it back off. The line total is then recomputed
 * from the discounted variant price, the add-ons and the quantity.
 */
package com.alvarix.ui.menu_detail

import com.alvarix.model.MainAddOn
import com.alvarix.model.Menu
import com.alvarix.model.SubAddOn
import com.alvarix.model.Variant
import u0.b1_2
import u0.c1_2
import u0.e1_2

private class MenuDetailAddOnToggle(
    private val mainAddOn: MainAddOn,
    private val variant: Variant,
    private val addOnTotal: b1_2,
    private val menuItem: e1_2<Menu?>,
    private val selectedQty: c1_2,
    private val itemTotal: b1_2,
) : (SubAddOn) -> Unit {
    override fun invoke(selectedAddon: SubAddOn) {
        if (selectedAddon.selected) {
            mainAddOn.selected = true
            mainAddOn.selectedSubAddons += 1
            setAddOnTotal(addOnTotal, getAddOnTotal(addOnTotal) + selectedAddon.subaddons_price)
            mainAddOn.selectedSubAddonsPrice += selectedAddon.subaddons_price
        } else {
            // The count guard stops a deselection from pushing the counter and the totals below
            // zero selections.
            if (mainAddOn.selectedSubAddons > 0) {
                mainAddOn.selectedSubAddons -= 1
                setAddOnTotal(addOnTotal, getAddOnTotal(addOnTotal) - selectedAddon.subaddons_price)
                mainAddOn.selectedSubAddonsPrice -= selectedAddon.subaddons_price
            }
            // The main add-on stays flagged only while its counter shows at least one selection.
            if (mainAddOn.selectedSubAddons == 0) mainAddOn.selected = false
        }
        setItemTotal(
            itemTotal,
            (variant.orginal_price -
                    variant.orginal_price * getMenuItem(menuItem)!!.productPercentage / 100 +
                    getAddOnTotal(addOnTotal)) *
                    getSelectedQty(selectedQty),
        )
    }
}
