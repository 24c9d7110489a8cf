/*
 * Orders Restaurant elements by descending distance, largest first, by comparing o2 before o1.
 */
package com.alvarix.ui.home

import com.alvarix.model.Restaurant

class SortedByDistanceDescending<T> : Comparator<T> {
    override fun compare(
        o1: T?, o2: T?,
    ): Int = compareValues(
        ((o2 as Restaurant)
            .distance), ((o1 as Restaurant).distance),
    )
}
