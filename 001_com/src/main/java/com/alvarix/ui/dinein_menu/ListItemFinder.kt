package com.alvarix.ui.dinein_menu

import d0.g0_2
import d0.l_2
import d0.x_2
import d0.y_2
import kotlin.jvm.internal.Lambda
import u0.c1_2

internal class ListItemFinder(
    private val listState: g0_2,
    private val offsetDelegate: c1_2,
) : Lambda<l_2?>(0), Function0<l_2?> {
    /**
     * Returns null when no visible item matches, including when the current offset exceeds 300 and
     * the range is empty.
     */
    override fun invoke(): l_2? {
        // First visible item with an Int key whose offset lies between the current offset and 300
        return (listState.f() as x_2).j.firstOrNull { item ->
            (item as y_2).m is Int && item.o in offsetValue(offsetDelegate)..300
        } as l_2?
    }
}
