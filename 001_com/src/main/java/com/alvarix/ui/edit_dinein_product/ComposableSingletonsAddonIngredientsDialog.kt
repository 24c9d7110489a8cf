/*
 * Holds lambda1, built once by passing 1307152284, AnimatedVisibilityRemovedText and false to c_2.
 */
package com.alvarix.ui.edit_dinein_product

import c1.c_2
import el.f_2
import sk.y_2
import u0.l_2
import w.j0_2

internal object ComposableSingletonsAddonIngredientsDialog {
  val lambda1: f_2<j0_2, l_2, Int, y_2> =
    c_2(

      1307152284, AnimatedVisibilityRemovedText, false, )
}
