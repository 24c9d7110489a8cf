/*
 * Builds the minus-button handler, which lowers the quantity by one and then reprices the item
 * from the new quantity.
 */
package com.alvarix.ui.menu_detail

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState

internal fun DecrementQuantityEffect(selectedQtyDelegate: MutableIntState, itemTotalDelegate: MutableFloatState, originalPriceDelegate: MutableFloatState, addOnTotalDelegate: MutableFloatState, itemPriceDelegate: MutableFloatState): kotlin.jvm.functions.Function0<kotlin.Unit>
= fun(){
            // Quantity 1 is the floor, so at 1 the handler changes nothing.
            if (getSelectedQty(selectedQtyDelegate) > 1) {
                setSelectedQty(
                    selectedQtyDelegate,
                    getSelectedQty(selectedQtyDelegate) - 1
                )
                // A positive item total means add-ons are included: original 10 plus add-ons 2 at
                // new quantity 2 gives 24. Otherwise a positive item price becomes original times
                // quantity, and when both are zero neither changes.
                if(getItemTotal(itemTotalDelegate) > 0){
                    setItemTotal(
                        itemTotalDelegate,
                        (getOriginalPrice(originalPriceDelegate) + getAddOnTotal(addOnTotalDelegate)) * getSelectedQty(selectedQtyDelegate)
                    )
                }else{
                    if(getItemPrice(itemPriceDelegate)> 0){
                        setItemPrice(itemPriceDelegate,getOriginalPrice(originalPriceDelegate) * getSelectedQty(selectedQtyDelegate))
                    }
                }

            }

        }
