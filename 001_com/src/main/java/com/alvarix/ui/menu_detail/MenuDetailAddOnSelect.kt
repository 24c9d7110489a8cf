/*
 * Handles the pick of one sub add-on under a main add-on as a single choice. It keeps the main
 * add-on's count, its price sum and the shared add-on total in step, and then recomputes the line
 * total from the variant price, the menu's percentage off, the add-on total and the quantity.
 */
package com.alvarix.ui.menu_detail

import com.alvarix.model.MainAddOn
import com.alvarix.model.Menu
import com.alvarix.model.SubAddOn
import com.alvarix.model.Variant
import u0.b1_2
import u0.c1_2
import u0.e1_2

private class MenuDetailAddOnSelect(
    private val mainAddOn: MainAddOn,
    private val variant: Variant,
    private val addOnTotal: b1_2,
    private val menuItem: e1_2<Menu?>,
    private val selectedQty: c1_2,
    private val itemTotal: b1_2,
) : (SubAddOn) -> Unit {
    override fun invoke(selectedAddon: SubAddOn) {
        // Single choice: select the tapped add-on and deselect every other one.
        for (subAddon in mainAddOn.sub_addons!!) {
            if (subAddon.id == selectedAddon.id) {
                // Tapping an add-on that is already selected changes nothing, so its price is
                // never added twice.
                if (!subAddon.selected) {
                    subAddon.selected = true
                    selectedAddon.selected = subAddon.selected
                    mainAddOn.selected = true
                    mainAddOn.selectedSubAddons += 1
                    setAddOnTotal(addOnTotal, getAddOnTotal(addOnTotal) + selectedAddon.subaddons_price)
                    mainAddOn.selectedSubAddonsPrice += selectedAddon.subaddons_price
                }
            } else {
                // Each deselection takes its price back off both the add-on total and the main
                // add-on's price sum, so each stays equal to what was added for the sub add-ons
                // still selected.
                if (mainAddOn.selectedSubAddons > 0 && subAddon.selected) {
                    subAddon.selected = false
                    mainAddOn.selectedSubAddons -= 1
                    setAddOnTotal(addOnTotal, getAddOnTotal(addOnTotal) - subAddon.subaddons_price)
                    mainAddOn.selectedSubAddonsPrice -= subAddon.subaddons_price
                }
            }
        }

        // For example, a price of 200 with 10 percent off, an add-on total of 30 and a quantity of
        // 2 gives (200 − 20 + 30) × 2 = 420.
        setItemTotal(
            itemTotal,
            (variant.orginal_price -
                    variant.orginal_price * getMenuItem(menuItem)?.productPercentage!! / 100 +
                    getAddOnTotal(addOnTotal)) *
                    getSelectedQty(selectedQty),
        )
    }
}
