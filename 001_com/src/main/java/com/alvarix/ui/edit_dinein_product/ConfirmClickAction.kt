/*
 * Supplies the click handler that marks the confirm action as pressed in the dialog's state.
 */
package com.alvarix.ui.edit_dinein_product

import el.a_2

import kotlin.jvm.internal.Lambda

import sk.y_2

import u0.e1_2

internal class ConfirmClickAction(
    private val `isConfirmClicked$delegate`: e1_2,
) : Lambda<Any?>(0), a_2<Any?> {
    override fun invoke(): Any? {
        onConfirmClick()
        return y_2.a
    }

    /**
     * Always stores true, never false, so a repeated click leaves the state unchanged.
     */
    fun onConfirmClick() {
        AddonIngredientsDialogKt.`AddonIngredientBottomSheet$lambda$14`(`isConfirmClicked$delegate`, true)
    }
}
