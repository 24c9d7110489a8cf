/*
 * Ascending distance order over Restaurant elements; any element that is not a Restaurant makes
 * the cast throw.
 */
package com.alvarix.ui.home

import com.alvarix.model.Restaurant

class SortedByDistance4<T> : Comparator<T> {
    override fun compare(
        o1: T?, o2: T?,
    ): Int = compareValues(
        ((o1 as Restaurant).distance), ((o2 as Restaurant)
            .distance),
    )
}
