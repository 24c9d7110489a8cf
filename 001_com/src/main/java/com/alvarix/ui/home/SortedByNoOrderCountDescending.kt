/*
 * Puts the Restaurant with the largest no_order_count first by comparing o2 before o1; other types
 * make the cast throw.
 */
package com.alvarix.ui.home

import com.alvarix.model.Restaurant

class SortedByNoOrderCountDescending<T> : Comparator<T> {
    override fun compare(
        o1: T?, o2: T?,
    ): Int = compareValues(
        ((o2 as Restaurant).no_order_count), ((o1 as Restaurant)
            .no_order_count),
    )
}
