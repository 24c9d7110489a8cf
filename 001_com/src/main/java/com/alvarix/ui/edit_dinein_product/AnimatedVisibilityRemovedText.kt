/*
 * Stateless object that passes the string "Removed", the Red theme colour and g7.l_2.k0(12) to
 * n7_2.b, ignores its scope and changed arguments, and returns y_2.a.
 */
package com.alvarix.ui.edit_dinein_product

import com.alvarix.ui.theme.ColorKt
import el.f_2
import s0.n7_2
import sk.y_2
import u0.l_2
import v2.i_2
import w.j0_2

/**
 * Red "Removed" label shown inside an animated visibility block.
 */
internal object AnimatedVisibilityRemovedText : f_2<j0_2, l_2, Int, y_2> {
  override fun invoke(scope: j0_2, composer: l_2, changed: Int): y_2 {
    n7_2.b(
      "Removed", null, ColorKt.getRed(), g7.l_2.k0(12), null, null, null, 0L, null, i_2(3), 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 130546, )
    return y_2.a
  }
}
