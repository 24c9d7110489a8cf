/*
 * Deselects the held variant when its id matches the removed one. Whether or not they match, both
 * the selected and the final variant states are reset to a new default Variant.
 */
package com.alvarix.ui.menu_detail

import com.alvarix.model.Variant
import u0.e1_2

private class MenuDetailVariantRemove(
    private val variant: Variant,
    private val selectedVariant: e1_2<Variant?>,
    private val finalVariant: e1_2<Variant?>,
) : (Variant) -> Unit {
    override fun invoke(removeVariant: Variant) {
        if (variant.id == removeVariant.id) variant.isSelected = false
        setSelectedVariant(selectedVariant, Variant())
        setFinalVariant(finalVariant, Variant())
    }
}
