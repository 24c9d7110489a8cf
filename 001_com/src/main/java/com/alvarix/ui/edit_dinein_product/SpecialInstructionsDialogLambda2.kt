/*
 * Emits the enter_special_instructions string through n7_2.b in the MateBlack colour and the
 * Gilroy font, with e0_2(400) and g7.l_2.k0(14). The modifier is first passed through a_2.a with
 * 0.5f.
 */
package com.alvarix.ui.edit_dinein_product

import androidx.compose.ui.draw.a_2
import com.alvarix.R
import com.alvarix.ui.theme.ColorKt
import com.alvarix.ui.theme.TypeKt
import el.e_2
import h1.n_2
import p2.e0_2
import s0.n7_2
import sk.y_2
import u0.l_2
import u0.q_2

/**
 * Placeholder label of the special instructions field, drawn at half opacity.
 */
internal class SpecialInstructionsDialogLambda2(
  private val modifier: n_2,
) : e_2<l_2, Int, y_2> {
  override fun invoke(

    composer: l_2,
    changed: Int,
  ): y_2 {
    // With changed = 0 the mask gives 0, so the text is emitted; with changed = 2 the choice is
    // left to G().
    if ((changed and 0b1011) != 0b0010 || !(composer as q_2).G()) {
      n7_2.b(
        kotlin.jvm.internal.l_2.H(R.string.enter_special_instructions, composer), a_2.a(modifier, 0.5f), ColorKt.getMateBlack(), g7.l_2.k0(14), null, e0_2(400), TypeKt.getGilroyNormalFont(), 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1772928, 0, 130960, )
    } else {
      (composer as q_2).V()
    }
    return y_2.a
  }
}
