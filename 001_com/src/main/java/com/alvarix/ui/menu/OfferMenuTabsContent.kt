/*
 * Draws the selection indicator for the tab row. From the given tab positions it takes the one at
 * selectedMenuIndex(menuIndex) and calls p6_2.a.a with a modifier built from it, 6f and mateBlack.
 */
package com.alvarix.ui.menu

import com.alvarix.ui.theme.mateBlack

import e2.z0_2

import el.f_2

import h1.k_2

import kotlin.jvm.internal.Lambda

import s0.n6_2
import s0.p6_2
import s0.z_2

import u0.c1_2
import u0.l_2

internal class OfferMenuTabsContent (
    val menuIndex: c1_2
) : Lambda<Unit>(3), f_2<List<n6_2>, l_2, Int, Unit> {
    override fun invoke(tabPositions: List<n6_2>, composer: l_2, changed: Int) {
        // The selected index must be below tabPositions.size; any larger index throws
        // IndexOutOfBoundsException.
        val tabPosition = tabPositions[selectedMenuIndex(menuIndex)]
        val modifier =
            z0_2.h(k_2.v, z_2(1, tabPosition))
        p6_2.a.a(
            modifier,
            6f,
            mateBlack,
            composer, 432,
            0
        )
    }
}
