/*
 * Calls onDismiss first, then gives onRemove the string that a helper in AddonIngredientsDialogKt
 * reads from specialInstDelegate, always in that order.
 */
package com.alvarix.ui.edit_dinein_product

import el.a_2
import el.c_2
import sk.y_2
import u0.e1_2

internal class RemoveAction(
  private val onDismiss: a_2<y_2>,
  private val onRemove: c_2<String, y_2>,
  private val specialInstDelegate: e1_2<String>,
) : a_2<y_2> {
  override fun invoke(): y_2 {
    onDismiss.invoke()
    onRemove.invoke(AddonIngredientsDialogKt.`SpecialInstructionsDialog$lambda$41`(specialInstDelegate))
    return y_2.a
  }
}
