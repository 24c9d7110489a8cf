/*
 * Emits the tab row's tabs, one for each entry of listOfCategory, in list order. A tab is selected
 * when its position equals selectedMenuIndex(menuIndex), and it shows its category name through
 * OfferMenuItemTitle. On click it runs an OfferMenuSelectTab that carries that position together
 * with scope, menuIndex and listState.
 */
package com.alvarix.ui.menu

import com.alvarix.model.MenuItem
import com.alvarix.ui.theme.mateBlack

import c1.d_2

import d0.g0_2

import el.e_2

import f1.t_2

import kotlin.jvm.internal.Lambda

import pl.a0_2

import s0.m6_2

import u0.c1_2
import u0.l_2
import u0.q_2

import wj.c3_2

internal class OfferMenuCategoryList (
    val listOfCategory: t_2<MenuItem?>,
    val menuIndex: c1_2,
    val scope: a0_2,
    val listState: g0_2
) : Lambda<Unit>(2), e_2<l_2, Int, Unit> {
    override fun invoke(composer: l_2, changed: Int) {
        // Masked change bits: changed = 2 masks to 2, so the result then depends on G(); changed =
        // 1 masks to 1, so the tabs are always emitted.
        if (changed and 0xb != 2 || !(composer as q_2).G()) {
            var index = 0
            for (item in listOfCategory) {
                val i =
                    index + 1
                if (index >= 0) {
                    // Entries are typed as nullable, but a null entry makes this cast throw.
                    val it = item as MenuItem
                    // For example, with three categories and selected index 1, only the second tab
                    // is selected.
                    val selected = index == selectedMenuIndex(menuIndex)
                    val onClick = OfferMenuSelectTab(index,scope,menuIndex,listState)
                    val modifier = null
                    val enabled = false
                    val selectedContentColor = mateBlack
                    val unselectedContentColor = mateBlack
                    m6_2.b(
                        selected, onClick,
                        modifier,
                        enabled,
                        d_2.b(
                            composer,
                            817244038,
                            OfferMenuItemTitle(it)
                        ),
                        null,
                        selectedContentColor,
                        unselectedContentColor,
                        null, composer,
                        14180352, 300
                    )
                    index = i
                } else {
                    c3_2.J0()
                    throw (NullPointerException())
                }
            }
        } else {
            (composer as q_2).V()
        }
    }
}
