/*
 * Fills the tab row's divider slot by calling f_2.n with modifier passed through e_2.h with 6f, a
 * 0f value, and the grey_D9D9D9 color resolved for this composer.
 */
package com.alvarix.ui.menu

import com.alvarix.R

import el.e_2

import h1.n_2

import j9.a_2

import kotlin.jvm.internal.Lambda

import sf.f_2

import u0.l_2
import u0.q_2

internal class OfferMenuDivider (
    val modifier: n_2
) : Lambda<Unit>(2), e_2<l_2, Int, Unit> {
    override fun invoke(composer: l_2, changed: Int) {
        // Same masked change test as the tabs: changed = 2 defers to G().
        if (changed and 0xb != 2 || !(composer as q_2).G()) {
            val modifier1 =
                androidx.compose.foundation.layout.e_2.h(
                    modifier,
                6f
            )
            f_2.n(modifier1, 0f,
                a_2.z(
                    R.color.grey_D9D9D9, composer
                ), composer,0, 2)
        } else {
            (composer as q_2).V()
        }
    }
}
