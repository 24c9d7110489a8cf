/*
 * Label for one category tab: shows menuItem.category_name through toNonNullString in
 * CommonTextViewSize16, with e0_2(500) as the weight and gilroySemiFont as the family.
 */
package com.alvarix.ui.menu

import com.alvarix.model.MenuItem
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.gilroySemiFont

import el.e_2

import kotlin.jvm.internal.Lambda

import p2.e0_2

import u0.l_2
import u0.q_2

internal class OfferMenuItemTitle (
    val menuItem: MenuItem
) : Lambda<Unit>(2), e_2<l_2, Int, Unit> {
    override fun invoke(composer: l_2, changed: Int) {
        // For example, changed = 3 masks to 3, so the label is always emitted.
        if (changed and 0xb != 2 || !(composer as q_2).G()) {

            CommonTextViewSize16(
                text = toNonNullString(menuItem.category_name),
                fontWeight = e0_2(500),
                fontFamily = gilroySemiFont
            )
        } else {
            (composer as q_2).V()
        }
    }
}
