/*
 * Turns the given modifier and onDismiss into a "Close" label. A DismissAction is kept in the
 * composer and passed with the modifier to androidx.compose.foundation.a_2.l. The result becomes
 * the modifier of CommonTextViewSize16_uDaE0_U, drawn in primary_color with e0_2(500) and the
 * Fredoka font.
 */
package com.alvarix.ui.edit_dinein_product

import com.alvarix.R
import com.alvarix.ui.common_widget.CommonWidgetKt
import com.alvarix.ui.theme.TypeKt
import el.a_2
import el.e_2
import h1.n_2
import app.events.g_2
import p2.e0_2
import sk.y_2
import u0.l_2
import u0.q_2

/**
 * Clickable "Close" label that dismisses the dialog.
 */
internal class CloseButtonContent(
  private val modifier: n_2,
  private val onDismiss: a_2<y_2>,
  private val dirty: Int,
) : e_2<l_2, Int, y_2> {
  override fun invoke(

    composer: l_2,
    changed: Int,
  ): y_2 {
    // The mask keeps bits 0, 1 and 3. With changed = 2 or 6 the result is 2, so G() decides; with
    // changed = 3 it is 3, and the label is always drawn.
    if ((changed and 0b1011) != 0b0010 || !(composer as q_2).G()) {
      val textColor = j9.a_2.z(
        R.color.primary_color, composer, )
      val composerImpl = composer as q_2
      // Remembered click action, recreated only when onDismiss changes
      composerImpl.b0(1157296644)
      val dismissChanged = composerImpl.g(onDismiss)
      var onClick: Any? = composerImpl.Q()
      // The value from Q() is replaced when g reports a new onDismiss, or when Q() returned g_2.C
      // itself, compared by identity.
      if (dismissChanged || onClick === g_2.C) {
        onClick = DismissAction(onDismiss)
        composerImpl.k0(onClick)
      }
      composerImpl.r(false)
      @Suppress("UNCHECKED_CAST")
      CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
        androidx.compose.foundation.a_2.l(
          modifier, false, null, onClick as a_2<y_2>,
          7, ), "Close", 0L, e0_2(500), textColor, TypeKt.getFredokaNormalFont(), 0, null, composerImpl, 199728, 196, )
    } else {
      (composer as q_2).V()
    }
    return y_2.a
  }
}
