/*
 * Orders Restaurant elements by descending no_order_count, largest first; every element must be a
 * Restaurant or the cast throws.
 */
package com.alvarix.ui.home

import com.alvarix.model.Restaurant

class SortedByNoOrderCountDescending2<T> : Comparator<T> {
    override fun compare(
        o1: T?, o2: T?,
    ): Int = compareValues(
        ((o2 as Restaurant).no_order_count), ((o1 as Restaurant)
            .no_order_count),
    )
}
