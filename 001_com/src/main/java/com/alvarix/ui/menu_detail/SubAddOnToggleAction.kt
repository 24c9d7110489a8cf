/*
 * Builds the radio-style handler for sub add-ons. It walks every sub add-on of the main add-on,
 * selects the tapped one and clears any other that is selected, keeping the main add-on's count,
 * its price sum and the shared add-on total in step. It then recomputes the item total as
 * (discounted price + add-ons) × quantity and logs the final variant as JSON.
 */
package com.alvarix.ui.menu_detail

import android.util.Log
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.alvarix.model.MainAddOn
import com.alvarix.model.Menu
import com.alvarix.model.SubAddOn
import com.alvarix.model.Variant
import com.google.gson.Gson

/**
 * The !! throws if sub_addons is null, and a null menu item throws later when the discount is
 * read.
 */
internal fun SubAddOnToggleAction(mainAddon: MainAddOn, variant: Variant, addOnTotalDelegate: MutableFloatState, menuItemDelegate: MutableState<Menu?>, selectedQtyDelegate: MutableIntState, itemTotalDelegate: MutableFloatState, finalVariantDelegate: MutableState<Variant>): kotlin.jvm.functions.Function1<SubAddOn, kotlin.Unit>
= { selectedAddon ->
            for (subAddon in mainAddon.sub_addons!!) {
                if (subAddon.id == selectedAddon.id) {
                    // Tapping an entry that is already selected skips it, so it is not counted
                    // twice; the other entries are still walked.
                    if (subAddon.selected) continue
                    subAddon.selected = true
                    // The tapped object is matched by id, so its flag is copied back from the list
                    // entry.
                    selectedAddon.selected = subAddon.selected
                    mainAddon.selected = true
                    mainAddon.selectedSubAddons += 1
                    setAddOnTotal(
                        addOnTotalDelegate,
                        getAddOnTotal(addOnTotalDelegate) + selectedAddon.subaddons_price
                    )

                    mainAddon.selectedSubAddonsPrice += selectedAddon.subaddons_price
                } else {
                    // Other entries are cleared using their own price, so switching from a 5
                    // add-on to a 7 add-on changes the add-on total by +2 in all.
                    if (mainAddon.selectedSubAddons > 0 && subAddon.selected) {
                        subAddon.selected = false
                        mainAddon.selectedSubAddons -= 1
                        setAddOnTotal(
                            addOnTotalDelegate,
                            getAddOnTotal(addOnTotalDelegate) - subAddon.subaddons_price
                        )
                        mainAddon.selectedSubAddonsPrice -= subAddon.subaddons_price
                    }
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
            Log.e(
                "TAG",
                "variantEnglishRetreat: " + Gson().toJson(getFinalVariant(finalVariantDelegate))
            )
        }
