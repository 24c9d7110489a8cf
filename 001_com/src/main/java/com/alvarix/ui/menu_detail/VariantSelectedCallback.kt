/*
 * Builds the callback that receives the chosen variant, add-on name and main add-on string, stores
 * each one in its state holder, and then calls ValidateButton with the variant and the
 * insert-to-database flag.
 */
package com.alvarix.ui.menu_detail

import android.content.Context
import androidx.compose.runtime.MutableState
import com.alvarix.model.Variant

internal fun
        VariantSelectedCallback(selectedVariantDelegate: MutableState<Variant>, addonNameDelegate: MutableState<String?>, mainAddonStringDelegate: MutableState<String?>, context: Context, insertItemToDBDelegate: MutableState<Boolean>): kotlin.jvm.functions.Function3<Variant, String, String, kotlin.Unit>
= fun(variant: Variant, addonName: String, mainAddonString: String) {
            setSelectedVariant(selectedVariantDelegate, variant)
            setAddonName(addonNameDelegate, addonName)
            setMainAddonString(mainAddonStringDelegate, mainAddonString)
            ValidateButton(
                context, insertItemToDBDelegate, variant
            )
        }
