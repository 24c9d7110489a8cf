/*
 * Compares o1 with o2 by minimum_order, so the smallest comes first; every element must be a
 * Restaurant.
 */
package com.alvarix.ui.home

import com.alvarix.model.Restaurant

class SortedByMinimumOrder2<T> : Comparator<T> {
    override fun compare(
        o1: T?, o2: T?,
    ): Int = compareValues(
        ((o1 as Restaurant).minimum_order), ((o2 as Restaurant)
            .minimum_order),
    )
}
