/*
 * Builds the plus-button handler: the quantity rises by one with no upper limit, then the price is
 * updated in the same way as for the minus button.
 */
package com.alvarix.ui.menu_detail

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState

internal fun IncrementQuantityEffect(selectedQtyDelegate: MutableIntState, itemTotalDelegate: MutableFloatState, originalPriceDelegate: MutableFloatState, addOnTotalDelegate: MutableFloatState, itemPriceDelegate: MutableFloatState): kotlin.jvm.functions.Function0<kotlin.Unit>
= fun(){
            setSelectedQty(
                selectedQtyDelegate,
                getSelectedQty(selectedQtyDelegate) + 1
            )
            // With a positive item total, the total becomes (original + add-ons) × quantity, e.g.
            // (8 + 1) × 3 = 27; otherwise a positive item price becomes original × quantity.
            if(getItemTotal(itemTotalDelegate) > 0){
                setItemTotal(
                    itemTotalDelegate,
                    (getOriginalPrice(originalPriceDelegate) + getAddOnTotal(addOnTotalDelegate)) * getSelectedQty(selectedQtyDelegate)
                )
            }else{
                if(getItemPrice(itemPriceDelegate) > 0){
                    setItemPrice(itemPriceDelegate,getOriginalPrice(originalPriceDelegate) * getSelectedQty(selectedQtyDelegate))
                }
            }
        }
