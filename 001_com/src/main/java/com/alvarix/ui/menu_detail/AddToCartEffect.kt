/*
 * Builds the add-to-cart click handler. It first checks that the final variant has a non-empty
 * sub_name, then that the selected quantity is not zero, and shows a toast for the first check
 * that fails. When both checks pass, it hands the final variant to filterList along with a
 * VariantSelectedCallback built from the selection, add-on and insert-flag states.
 */
package com.alvarix.ui.menu_detail

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.showCustomToast
import com.alvarix.model.Variant

internal fun AddToCartEffect(context: Context, finalVariantDelegate: MutableState<Variant>, selectedQtyDelegate: MutableIntState, selectedVariantDelegate: MutableState<Variant>, addonNameDelegate: MutableState<String?>, mainAddonStringDelegate: MutableState<String?>, insertItemToDBDelegate: MutableState<Boolean>): kotlin.jvm.functions.Function0<kotlin.Unit>
= fun(){
            // The size check runs first, so when no size is chosen the quantity is never looked
            // at.
            if (getFinalVariant(
                    finalVariantDelegate
                ).sub_name.toNonNullString().isEmpty()
            ) {
                showCustomToast(
                    context, "Please select size first"
                )
            } else {
                // Only a quantity of exactly zero is refused here.
                if (getSelectedQty(selectedQtyDelegate) != 0) {
                    try {
                        filterList(
                            getFinalVariant(
                                finalVariantDelegate
                            ),
                            VariantSelectedCallback(
                                selectedVariantDelegate,
                                addonNameDelegate,
                                mainAddonStringDelegate,
                                context,
                                insertItemToDBDelegate
                            )
                        )
                    } catch (e: Exception) {
                        // Any exception thrown inside filterList is printed and swallowed, so the
                        // click ends with no toast.
                        e.printStackTrace()
                    }
                } else {
                    showCustomToast(
                        context, "Please enter quantity"
                    )
                }
            }
        }
