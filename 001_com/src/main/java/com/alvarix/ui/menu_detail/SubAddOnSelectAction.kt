/*
 * Builds the handler for a sub add-on whose selected flag the caller has already set or cleared.
 * It updates the parent main add-on's count, price sum and selected flag together with the shared
 * add-on total, then recomputes the item total.
 */
package com.alvarix.ui.menu_detail

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.alvarix.model.MainAddOn
import com.alvarix.model.Menu
import com.alvarix.model.SubAddOn
import com.alvarix.model.Variant

/**
 * Item total is (discounted variant price + add-on total) × quantity, where the discount is
 * productPercentage of orginal_price: price 200 at 10% gives 180, and with add-ons of 30 at
 * quantity 2 that gives 420. A null menu item throws.
 */
internal fun SubAddOnSelectAction(mainAddon: MainAddOn, variant: Variant, addOnTotalDelegate: MutableFloatState, menuItemDelegate: MutableState<Menu?>, selectedQtyDelegate: MutableIntState, itemTotalDelegate: MutableFloatState): kotlin.jvm.functions.Function1<SubAddOn, kotlin.Unit>
= { selectedAddon ->
            if (selectedAddon.selected) {
                mainAddon.selected = true
                mainAddon.selectedSubAddons += 1
                setAddOnTotal(
                    addOnTotalDelegate,
                    getAddOnTotal(addOnTotalDelegate) + selectedAddon.subaddons_price
                )

                mainAddon.selectedSubAddonsPrice += selectedAddon.subaddons_price
            } else {
                // Nothing is subtracted once the count is zero, so an extra deselect cannot drive
                // the count negative.
                if (mainAddon.selectedSubAddons > 0) {
                    mainAddon.selectedSubAddons -= 1
                    setAddOnTotal(
                        addOnTotalDelegate,
                        getAddOnTotal(addOnTotalDelegate) - selectedAddon.subaddons_price
                    )
                    mainAddon.selectedSubAddonsPrice -= selectedAddon.subaddons_price
                }
                // The main add-on stays selected until its last sub add-on is removed.
                if (mainAddon.selectedSubAddons == 0) {
                    mainAddon.selected = false
                }
            }
            val productPrice = variant.orginal_price
            val productPercentage = getMenuItem(menuItemDelegate)?.productPercentage!!
            val updatedPrice = productPrice - (productPrice * productPercentage / 100)

            setItemTotal(
                itemTotalDelegate,
                (updatedPrice + getAddOnTotal(
                    addOnTotalDelegate
                )) * getSelectedQty(selectedQtyDelegate)
            )

        }
