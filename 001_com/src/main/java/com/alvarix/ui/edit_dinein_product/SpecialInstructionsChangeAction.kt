/*
 * Forwards each new special-instructions text into the dialog's string state.
 */
package com.alvarix.ui.edit_dinein_product

import el.c_2

import kotlin.jvm.internal.Lambda

import sk.y_2

import u0.e1_2

internal class SpecialInstructionsChangeAction(
    private val `specialInst$delegate`: e1_2<String>,
) : Lambda<Any?>(1), c_2<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        invoke(p1 as String)
        return y_2.a
    }

    /**
     * The whole new text replaces the stored value, and an empty string is stored as is.
     */
    fun invoke(it: String) {
        AddonIngredientsDialogKt.`SpecialInstructionsDialog$lambda$42`(`specialInst$delegate`, it)
    }
}
