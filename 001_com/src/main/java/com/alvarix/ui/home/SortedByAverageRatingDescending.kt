/*
 * Orders Restaurant elements by descending average_rating, because o2 is passed before o1 to
 * compareValues.
 */
package com.alvarix.ui.home

import com.alvarix.model.Restaurant

class SortedByAverageRatingDescending<T> : Comparator<T> {
    override fun compare(
        o1: T?, o2: T?,
    ): Int = compareValues(
        ((o2 as Restaurant)
            .average_rating), ((o1 as Restaurant).average_rating),
    )
}
