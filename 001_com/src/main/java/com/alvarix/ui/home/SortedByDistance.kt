/*
 * Orders Restaurant elements by ascending distance, smallest first; a non-Restaurant element makes
 * the cast throw.
 */
package com.alvarix.ui.home

import com.alvarix.model.Restaurant

class SortedByDistance<T> : Comparator<T> {
    override fun compare(
        o1: T?, o2: T?,
    ): Int = compareValues(
        ((o1 as Restaurant).distance), ((o2 as Restaurant)
            .distance),
    )
}
