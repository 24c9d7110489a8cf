/*
 * Fills an anchor map with exactly two entries: Start at the negative of startActionSizePx and
 * Center at 0. For example, a size of 120f puts Start at -120f.
 */
package com.alvarix.ui.online_basket

import el.c_2
import kotlin.jvm.internal.m_2
import sk.y_2
import z.q1_2

class DragAnchorsBuilder(
    private val startActionSizePx: Float
) : m_2(1), c_2 {

    override fun invoke(receiver: Any?): Any? {
        invoke(receiver as q1_2)
        return y_2.a
    }

    operator fun invoke(draggableAnchors: q1_2) {
        draggableAnchors.a[DragAnchors.Start] = -startActionSizePx
        draggableAnchors.a[DragAnchors.Center] = 0f
    }
}
