/*
 * Orders Restaurant elements by descending minimum_order, because o2 is passed before o1 to
 * compareValues.
 */
package com.alvarix.ui.home

import com.alvarix.model.Restaurant

class SortedByMinimumOrderDescending<T> : Comparator<T> {
    override fun compare(
        o1: T?, o2: T?,
    ): Int = compareValues(
        ((o2 as Restaurant)
            .minimum_order), ((o1 as Restaurant).minimum_order),
    )
}
