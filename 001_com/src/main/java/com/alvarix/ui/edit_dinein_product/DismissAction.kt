/*
 * Wraps onDismiss, so invoking this calls it and returns y_2.a.
 */
package com.alvarix.ui.edit_dinein_product

import el.a_2
import sk.y_2

internal class DismissAction(
  private val onDismiss: a_2<y_2>,
) : a_2<y_2> {
  override fun invoke(): y_2 {
    onDismiss.invoke()
    return y_2.a
  }
}
