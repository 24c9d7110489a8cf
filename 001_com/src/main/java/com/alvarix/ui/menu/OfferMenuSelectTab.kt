/*
 * Click action for one tab: it stores index as the selected menu index first, then hands a block
 * that calls scrollToItem for that same index to a_2.Z with scope.
 */
package com.alvarix.ui.menu

import bk.a_2

import d0.g0_2

import kotlin.jvm.internal.Lambda

import pl.a0_2

import u0.c1_2

internal class OfferMenuSelectTab (
    val index: Int,
    val scope: a0_2,
    val menuIndex: c1_2,
    val listState: g0_2
) : Lambda<Unit>(0) , () -> Unit {
    override fun invoke() {
        selectMenuIndex(menuIndex,index)
        a_2.Z(
            scope,
            null, 0
        ) {
            scrollToItem(
                listState,
                index
            )
        }
    }
}
