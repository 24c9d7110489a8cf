/*
 * Orders Restaurant elements by ascending average_rating; any element that is not a Restaurant
 * makes the cast throw.
 */
package com.alvarix.ui.home

import com.alvarix.model.Restaurant

class SortedByAverageRating<T> : Comparator<T> {
    override fun compare(
        o1: T?, o2: T?,
    ): Int = compareValues(
        ((o1 as Restaurant).average_rating), ((o2 as Restaurant)
            .average_rating),
    )
}
